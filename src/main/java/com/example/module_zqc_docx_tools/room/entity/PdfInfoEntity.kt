/*
 * A Room row describing one stored file, with name, path, size, time and suffix kept as text, and
 * addDateTime stored through LocalDateTimeConverter.
 */
package com.example.module_zqc_docx_tools.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDateTime

/**
 * uid defaults to 0, which autoGenerate treats as unset, so new rows get the next id on insert.
 */
@Entity(tableName = "pdf_info_entity")
data class PdfInfoEntity (
    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "file_size")
    val fileSize: String,
    @ColumnInfo(name = "file_time")
    val fileTime: String,
    @ColumnInfo(name = "file_suffix")
    val fileSuffix: String,
    @ColumnInfo(name = "add_date_time")
    val addDateTime: LocalDateTime
)
