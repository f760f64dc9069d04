/*
 * The Room database for the pdf_info_entity table, mapping LocalDateTime columns through
 * LocalDateTimeConverter. getDatabase builds it once and caches it, so every caller shares one
 * instance and its DAO.
 */
package com.example.module_zqc_docx_tools.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.example.module_zqc_docx_tools.room.dao.PdfInfoDao
import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity

@Database(entities = [PdfInfoEntity::class], version = 1, exportSchema = false)
@TypeConverters(value = [LocalDateTimeConverter::class])
abstract class PDFDatabase: RoomDatabase() {
    // 抽象方法，返回数据访问对象（DAO）
    abstract fun pdfInfoDao(): PdfInfoDao

    companion object {
        // 唯一的 PDFDatabase 实例
        private var instance: PDFDatabase? = null

        // 单例模式：获取数据库的单例对象
        @Synchronized
        fun getDatabase( context: Context): PDFDatabase {
            // 如果实例已存在，则直接返回
            instance?.let {return it}

            // 如果实例不存在，使用 applicationContext 来创建数据库实例
            val applicationContext = context.applicationContext
            // Because the method is synchronized, concurrent first calls can't each see null and
            // build two databases. Using applicationContext keeps the cached instance from holding
            // a caller's Activity.
            return Room.databaseBuilder(
                applicationContext,
                PDFDatabase::class.java,
                "pdf_encrypt_database"  // 数据库文件名
            ).build().apply { instance = this }  // 将创建的实例赋值给 instance
        }
    }
}
