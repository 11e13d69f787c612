/*
 * Pairs a map vendor with its display text.
 */
package app.family.di

import text.Text
import unnamed.MapVendor

data class MapVendorItem(val type: MapVendor, val name: Text)
