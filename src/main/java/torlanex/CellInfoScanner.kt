/*
 * Reads the phone's visible cells from TelephonyManager and matches each one against a Room
 * database copied from a bundled SQLite asset. LTE cells are split into eNB and sector IDs and
 * looked up through the 4G DAO. CDMA, GSM and WCDMA cells go through the shared 2G/3G DAO. Each
 * match overwrites the result, so the last matched cell in list order is returned. Any exception
 * is logged, and the scan stops with whatever has matched so far.
 */
package torlanex

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import androidx.room.Room
import celldata.ConnectResult
import ru.brivarix.indoor.IndoorDb
import timber.log.Timber

class CellInfoScanner(private val context: Context) {


    // Looks up every visible cell; the last one found in the database wins.
    suspend fun scanCells(): ConnectResult? {
        // This stays null if no cell is matched, if the cell list is null or if an exception comes
        // before any match.
        var result: ConnectResult? = null
        try {

            var tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // allCellInfo can be null, and then the scan returns null without querying the
            // database.
            val cellInfos: MutableList<CellInfo>? = tm.allCellInfo

            if (cellInfos != null) {

                cellInfos.forEach {

                    when (it) {
                        is CellInfoLte -> {
                            // Only positive cell IDs are looked up; the rest are skipped.
                            if (it.cellIdentity.ci > 0) {
                                // the last two hex digits of the cell id are the sector, the rest the eNB id
                                val cid_hex = String.format("%x", it.cellIdentity.ci)
                                // For example, ci 0x1A2B3C formats as "1a2b3c", which gives eNB
                                // "1a2b" = 6699 and sector "3c" = 60. A ci from 1 to 15 has only
                                // one hex digit, so substring throws and the catch ends the scan.
                                val enb_hex = cid_hex.substring(0, cid_hex.length-2)
                                val sector_hex = cid_hex.substring(cid_hex.length-2, cid_hex.length)
                                getLteDao().find(enb_hex.toInt(16), sector_hex.toInt(16))
                                    ?.let { cell ->
                                        result = ConnectResult(cell.first, cell.second)
                                    }
                            }
                        }
                        is CellInfoCdma -> {
                            // CDMA uses the network and base station IDs as the lookup pair, in
                            // the same DAO as GSM and WCDMA.
                            val systemId = it.cellIdentity.networkId
                            val basesetationId = it.cellIdentity.basestationId
                            getCellDao().find(systemId, basesetationId)
                                ?.let { cell ->
                                    result = ConnectResult(cell.first, cell.second)
                                }
                        }
                        is CellInfoGsm -> {
                            // GSM and WCDMA both look up by LAC and cell ID through the 2G/3G DAO.
                            val lac = it.cellIdentity.lac
                            val cid = it.cellIdentity.cid
                            getCellDao().find(lac, cid)
                                ?.let { cell ->
                                    result = ConnectResult(cell.first, cell.second)
                                }
                        }
                        is CellInfoWcdma -> {
                            val lac = it.cellIdentity.lac
                            val cid = it.cellIdentity.cid
                            getCellDao().find(lac, cid)
                                ?.let { cell ->
                                    result = ConnectResult(cell.first, cell.second)
                                }
                        }
                    }

                }
            }
        } catch (ex: Exception) {
            // Catching here also stops the remaining cells from being checked.
            Timber.e(ex)
        }
        return result
    }

    /**
     * The database is built when the scanner is constructed. It is seeded from the asset, and on a
     * version mismatch it is recreated rather than migrated.
     */
    private val database: IndoorDb =
        Room.databaseBuilder(context, IndoorDb::class.java, "indoor.db")
            .createFromAsset("databases/indoor.sqlite3")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Each DAO is fetched from the database on first use and then reused.
     */
    private val lteDao: Lazy<Indoor4gDao> = lazy {
        database.get4gDao()
    }

    private val cellDao: Lazy<Indoor2g3gDao> = lazy {
        database.get2g3gDao()
    }

    private fun getCellDao() = cellDao.value

    private fun getLteDao() = lteDao.value
}
