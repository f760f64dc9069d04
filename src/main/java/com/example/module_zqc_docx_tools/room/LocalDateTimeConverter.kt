/*
 * A Room type converter that stores LocalDateTime as text and parses that text back.
 */
package com.example.module_zqc_docx_tools.room

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeConverter {

    /**
     * Seconds precision: fractions are dropped when formatting, so 10:15:30.5 is stored and read
     * back as 10:15:30.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    @TypeConverter
    fun fromLocalDateTime(recordDateTime: LocalDateTime): String {
       return recordDateTime.format(formatter)
    }

    @TypeConverter
    fun toLocalDateTime(recordDateTime: String): LocalDateTime {
       return LocalDateTime.parse(recordDateTime, formatter)
    }
}
