/*
 * Runs one OCR recognition per request, gated by a daily quota stored in MMKV.
 * checkAvailabilityAndRecognize checks and reserves the quota, then recognition fetches the
 * service host and an encrypted key pair. It decrypts the pair, obtains a cached or fresh access
 * token, and waits for the photo supplied through setEncodedBase64. The recognised lines go to
 * recognitionData, and openDialog stays true while a request runs.
 */
package com.example.module_zqc_docx_tools.vm

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_docx_tools.network.AppNetwork
import com.example.module_zqc_docx_tools.utils.LZPAESUtil
import com.example.module_zqc_docx_tools.utils.ToastUtils
import com.example.module_zqc_docx_tools.utils.TokenUtils
import com.fwlst.lib_base.utils.MmkvUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

class PhotoScanViewModel(application: Application) : AndroidViewModel(application) {

    private val appNetwork: AppNetwork by lazy { AppNetwork() }

    private val _recognitionData = MutableStateFlow<List<String>>(emptyList())
    val recognitionData: StateFlow<List<String>> = _recognitionData.asStateFlow()

    private val _openDialog = MutableStateFlow(false)
    val openDialog: StateFlow<Boolean> = _openDialog.asStateFlow()

    // Recognition waits for the photo, which is encoded while the key and token are fetched.
    private val imageBase64 = CompletableDeferred<String>()

    // 入口方法：检查可用性并决定是否开始识别
    fun checkAvailabilityAndRecognize(packageName: String) {
        // ISO dates such as 2024-01-31 compare as plain strings, so any change of day triggers a
        // refresh.
        val currentDate = LocalDate.now().toString()
        val lastUseDate = MmkvUtils.get("LAST_USED_DATE", "")

        // 如果是新的一天，异步刷新OCR次数
        if (currentDate != lastUseDate) {
            // The refresh runs alongside the code below, so the count read next is whatever is
            // stored at that moment.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val apiData = appNetwork.getApiKeySecretKey(packageName)
                    val num = apiData.data.num
                    MmkvUtils.save("BD_OCR_NUM", num)
                    MmkvUtils.save("LAST_USED_DATE", currentDate)
                } catch (e: Exception) {
                    Log.e("Net", "获取ApiKey信息失败: ", e)
                }
            }
        }

        // 本地判断剩余次数
        val remainingCount = MmkvUtils.get("BD_OCR_NUM", 1)
        if (remainingCount <= 0) {
            ToastUtils.showShortToast(getApplication(),"今日暂不可用了，明天再来吧~")
            return
        }

        // 预占次数并开始识别
        MmkvUtils.save("BD_OCR_NUM", remainingCount - 1)
        recognition(packageName)
    }

    // 核心识别逻辑
    private fun recognition(applicationId: String) {
        _openDialog.value = true

        viewModelScope.launch {
            try {
                // 1. 获取 API Key 和 Secret Key
                val apiData = appNetwork.getApiKeySecretKey(applicationId)
                val apiHost = apiData.data.host
                val apiValue = apiData.data.value


                // If md5 yields null, no key is set here and decrypt uses whatever key LZPAESUtil
                // already holds.
                val secretKey = TokenUtils.md5(applicationId)?.lowercase()
                secretKey?.let {
                    LZPAESUtil.setSecretKey(it)
                }

                // 2. 解密获取百度配置
                val decrypt = LZPAESUtil.decrypt(apiValue)
                // The decrypted text is a JSON array whose first element holds "apikey/secret",
                // e.g. "abc/xyz" gives apikey abc and apiSecret xyz, and any further parts are
                // ignored.
                val decryptJsonInner = JSONArray(decrypt)
                val apiValues = decryptJsonInner.getString(0)

                // When the value is empty or has no slash, the dialog just closes at the end with
                // no toast.
                if (apiValues.isNotEmpty()) {
                    val keyParts = apiValues.split("/")
                    if (keyParts.size >= 2) {
                        val apikey = keyParts[0]
                        val apiSecret = keyParts[1]

                        // 3. 获取百度 Access Token（带缓存机制）
                        val accessToken = getValidAccessToken(apikey, apiSecret)

                        // 4. 调用 OCR 进行识别
                        val result = appNetwork.recognition(apiHost, accessToken, imageBase64.await())
                        // 5. 处理识别结果
                        if (result.errorCode == null && result.errorMsg == null) {
                            result.wordsResult?.let {
                                // 将识别结果的文字提取出来并更新状态
                                _recognitionData.value = it.map { wordItem -> wordItem.words }
                            }
                            Log.d("Net", "OCR识别成功: ${result.wordsResult}")
                        } else {
                            val errorCode = result.errorCode
                            val errorMsg = result.errorMsg
                            Log.e("Net", "OCR识别失败: errorCode: $errorCode errorMsg: $errorMsg")
                            withContext(Dispatchers.Main){
                                Toast.makeText(getApplication(),"识别失败，请返回重试",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                _openDialog.value = false
            } catch (e: Exception) {
                Log.e("Net", "识别请求错误: ", e)
                _openDialog.value = false
                withContext(Dispatchers.Main){
                    Toast.makeText(getApplication(),"识别失败，请返回重新操作",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 辅助方法：处理带缓存的 AccessToken 获取
    private suspend fun getValidAccessToken(apikey: String, apiSecret: String): String {
        // Stored as "token,expirySeconds". A string without a comma throws at the index below, and
        // recognition's catch turns that into the failure toast.
        val tokenAndExp = MmkvUtils.get("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", "")
        var token: String

        if (tokenAndExp.isNotEmpty()) {
            val tokenAndExpParts = tokenAndExp.split(",")
            token = tokenAndExpParts[0]
            val exp = tokenAndExpParts[1]
            // 保存的是秒级过期时间戳
            val instant = Instant.ofEpochSecond(exp.toLongOrNull() ?: 0L)

            if (Instant.now().isBefore(instant)) {
                // Token有效，直接返回
                return token
            }
        }

        // Token不存在或已过期，重新请求
        val tokenInfo = appNetwork.getAccessToken(apikey, apiSecret)
        // expiresIn is in seconds; e.g. now 1,700,000,000 plus 2,592,000 gives 1,702,592,000.
        val expValue = System.currentTimeMillis() / 1000 + tokenInfo.expiresIn
        // System.currentTimeMillis() / 1000 获取秒级时间戳
        val saveTokenAndExp = "${tokenInfo.accessToken},$expValue"
        MmkvUtils.save("BAIDU_OCR_ACCESS_TOKEN_AND_EXP", saveTokenAndExp)

        return tokenInfo.accessToken
    }

    /**
     * The deferred completes only once, so later calls are ignored and every recognition by this
     * ViewModel uses the first image.
     */
    fun setEncodedBase64(encodedBase64: String) {
        imageBase64.complete(encodedBase64)
    }
}
