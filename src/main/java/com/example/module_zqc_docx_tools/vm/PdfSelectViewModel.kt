/*
 * Backs a PDF selection screen: it exposes the stored PDF records from PdfInfoDao as a flow and
 * keeps UI state in three StateFlows for the rename dialog, manage mode and per-item selection.
 * toggleManageMode and toggleItemSelection build the selection map keyed by uid. deleteFileById
 * reads the ids marked true, removes their rows and then their files on disk, and leaves manage
 * mode. The DAO is created lazily on first use.
 */
package com.example.module_zqc_docx_tools.vm

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_docx_tools.room.PDFDatabase
import com.example.module_zqc_docx_tools.room.dao.PdfInfoDao
import com.example.module_zqc_docx_tools.room.entity.PdfInfoEntity
import com.example.module_zqc_docx_tools.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfSelectViewModel(application: Application) : AndroidViewModel(application) {
    private val pdfEncryptDao: PdfInfoDao by lazy {
        PDFDatabase.getDatabase(application).pdfInfoDao()
    }
    private val _openDialog = MutableStateFlow(false)
    val openDialog: StateFlow<Boolean> = _openDialog.asStateFlow()
    private val _isManaging = MutableStateFlow(false)
    val isManaging: StateFlow<Boolean> = _isManaging.asStateFlow()
    private val _selectedItems = MutableStateFlow<Map<Int, Boolean>>(mapOf())
    val selectedItems: StateFlow<Map<Int, Boolean>> = _selectedItems.asStateFlow()

    fun getAllPdfInfo(): Flow<List<PdfInfoEntity>> {
        // distinctUntilChanged drops an emission equal to the previous list, so identical repeated
        // query results reach the UI only once.
        return pdfEncryptDao.loadAllFileData().distinctUntilChanged()
    }

    fun insertPdfInfo(pdfInfoEntity: PdfInfoEntity) {
        viewModelScope.launch {
            pdfEncryptDao.insertFileData(pdfInfoEntity)
        }
    }

    fun deleteFileById() {
        viewModelScope.launch {
            val ids = getSelectedIds()
            if (ids.isEmpty()) {
                withContext(Dispatchers.Main) { ToastUtils.showShortToast(getApplication(), "请选择要删除的项") }
                return@launch
            }
            // Paths are read before the rows are deleted, because afterwards these ids would no
            // longer resolve to any path.
            val filePaths = pdfEncryptDao.getFilePathsByIds(ids)
            pdfEncryptDao.deleteFilesByIds(ids)
            filePaths.forEach { path ->
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    // A failure on one file is logged and the loop goes on to the remaining paths.
                    Log.e("FileDeletion", "删除文件错误: $path", e)
                }
            }


            _isManaging.value = false
        }

    }

    fun renamePdf(uid: Int, newFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // 在数据库中更新文件名的逻辑
            pdfEncryptDao.renameFileName(uid, newFileName)
            _openDialog.value = false
        }


    }

    fun toggleManageMode() {
        _isManaging.value = !_isManaging.value
        // Leaving manage mode clears the selection, so ids picked earlier are not deleted on a
        // later visit.
        if (!_isManaging.value) {
            _selectedItems.value = emptyMap()
        }
    }

    fun toggleItemSelection(uid: Int) {
        val currentSelection = _selectedItems.value.toMutableMap()
        // Example: starting from an empty map, toggling 5 gives {5=true}; toggling 5 again gives
        // {5=false}, which getSelectedIds skips.
        currentSelection[uid] = !(currentSelection[uid] ?: false)
        _selectedItems.value = currentSelection
    }

    private fun getSelectedIds(): List<Int> {
        return selectedItems.value.filterValues { it }.keys.toList()
    }

    fun showDialog() {
        _openDialog.value = true
    }

    fun dismissDialog() {
        _openDialog.value = false
    }
}
