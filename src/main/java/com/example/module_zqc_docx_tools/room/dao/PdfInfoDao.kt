/*
 * A Room DAO for pdf_info_entity that can insert rows, stream every row ordered by uid as a Flow,
 * look up file paths by uid, rename and delete. getFilePathsByIds skips ids with no row, and
 * getFilePathByUid returns null for them.
 */
package com.example.module_zqc_docx_tools.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PdfInfoDao {
    /**
     * IGNORE drops a row whose uid already exists instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFileData(vararg pdfInfo: PdfInfoEntity )

    @Query("select * from pdf_info_entity order by uid")
    fun loadAllFileData(): Flow<List<PdfInfoEntity>>

    @Query("DELETE FROM pdf_info_entity WHERE uid IN (:ids)")
    suspend fun deleteFilesByIds(ids: List<Int>)

    @Query("SELECT file_path FROM pdf_info_entity WHERE uid IN (:ids)")
    suspend fun getFilePathsByIds(ids: List<Int>): List<String>

    @Query("SELECT file_path FROM pdf_info_entity WHERE uid = :uid")
    suspend fun getFilePathByUid(uid: Int): String?

    // 更新 file_name 字段
    @Query("UPDATE pdf_info_entity SET file_name = :newFileName WHERE uid = :uid")
    suspend fun renameFileName(uid: Int, newFileName: String)
}
