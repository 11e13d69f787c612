/*
 * Room database declaration over the two indoor cell entity tables at schema version 7;
 * IndoorDb_Impl supplies both DAO getters.
 */
package ru.brivarix.indoor;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import torlanex.Indoor2g3gDao;
import torlanex.Indoor4gDao;

import entity.Indoor2g3gDto;
import entity.Indoor4gDto;

@Database(entities = {Indoor2g3gDto.class, Indoor4gDto.class}, version = 7)
public abstract class IndoorDb extends RoomDatabase {
    public abstract Indoor2g3gDao get2g3gDao();

    public abstract Indoor4gDao get4gDao();
}
