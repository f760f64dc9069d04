/*
 * Provides two bottom sheets for a password step. The first collects a six-digit code twice and
 * saves it with MmkvUtils under the key "PDF_ENCRYPT_PWD". The second asks for a code and compares
 * it with the value stored under that same key. Both render only while the caller's SheetState is
 * visible, and both hide that state through a remembered coroutine scope on cancel or dismiss.
 * Each keeps its typed text in remembered state and calls onNavigate only after the text passes
 * its check. Both route input through a shared text field that drops any edit that is not all
 * digits or is longer than six characters.
 */
package com.example.module_zqc_docx_tools.ui_composable.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.module_zqc_docx_tools.utils.ToastUtils
import com.fwlst.lib_base.utils.MmkvUtils
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetWithPasswordActions(
    modalSheetState: SheetState,
    onNavigate: () -> Unit
) {
    // The context is used only to show toasts when validation fails.
    val context = LocalContext.current
    // SheetState.hide() suspends, so the click and dismiss handlers, which are not coroutines,
    // launch it in this scope tied to the composition.
    val scope = rememberCoroutineScope()
    // This state is remembered outside the visibility check, so it survives the sheet hiding and
    // showing again for as long as this composable stays in composition.
    var passwordText by remember {
        mutableStateOf("")
    }
    var confirmPasswordText by remember {
        mutableStateOf("")
    }
    // The checks run in order, length first and then the match. "1234" fails the length check.
    // "123456" confirmed as "123455" fails the match. "123456" typed twice is saved.
    val onNavigateClick = {
        if (passwordText.length < 6) {
            ToastUtils.showShortToast(context, "请输入6位数字密码")
        } else if (passwordText != confirmPasswordText) {
            ToastUtils.showShortToast(context, "两次密码设置不一致")
        } else {
            // The code saves the password before it clears the fields. The sheet is not hidden
            // here, so after a save, onNavigate is the only further effect.
            MmkvUtils.save("PDF_ENCRYPT_PWD", passwordText)
            passwordText = ""
            confirmPasswordText = ""
            onNavigate.invoke()
        }
    }
    // ModalBottomSheet is composed only while the state reports visible, so the sheet leaves
    // composition once hide() completes.
    if (modalSheetState.isVisible) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    // A swipe-down or scrim tap reaches this handler, which animates the state to
                    // hidden.
                    modalSheetState.hide()
                }
            },
            modifier = Modifier
                .height(400.dp),
            containerColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "设置密码")
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = "设置新密码")
                    // The first field asks for ImeAction.Next. The shared field defines only
                    // onDone, so the Next key gets no hide handler.
                    TextFieldWithHideKeyboardOnImeAction(
                        passwordText = passwordText,
                        onValueChange = {
                            passwordText = it
                        },
                        labelText = "请输入6位数字密码",
                        imeAction = ImeAction.Next
                    )
                    Text(text = "确认新密码")
                    // This field uses the default Done action, so the keyboard's Done key hides
                    // the keyboard here.
                    TextFieldWithHideKeyboardOnImeAction(
                        passwordText = confirmPasswordText,
                        onValueChange = {
                            confirmPasswordText = it
                        },
                        labelText = "确认6位数字密码"
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel hides the sheet without clearing either field. Because the text state
                    // lives outside the visibility check, digits typed before cancelling appear
                    // again on the next show.
                    FilledTonalButton(
                        onClick = {
                            scope.launch {
                                modalSheetState.hide()
                            }
                        },
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = Color(0xFFF5F5F5),
                            contentColor = Color.Black
                        )
                    ) {
                        Text(text = "取消")
                    }
                    // This button runs the length and match validation and saves only on success.
                    FilledTonalButton(
                        onClick = onNavigateClick,
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = Color(0xFFFF6325),
                            contentColor = Color.White
                        )
                    ) {
                        Text(text = "下一步")
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetWithActions(
    modalSheetState: SheetState,
    onNavigate: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var passwordText by remember {
        mutableStateOf("")
    }
    // The stored value defaults to "" when no value is found, so the explicit isEmpty check keeps
    // an empty entry from matching. With "123456" stored, "12345" shows the error toast and
    // "123456" clears the field and navigates. Only an exact, non-empty match passes; length is
    // not checked again.
    val onNavigateClick = {
        val storedPassword = MmkvUtils.get("PDF_ENCRYPT_PWD", "")
        if (passwordText.isEmpty() || storedPassword != passwordText) {
            ToastUtils.showShortToast(context, "密码错误")
        } else {
            passwordText = ""
            onNavigate.invoke()
        }
    }
    // The same visibility gate applies here, so this sheet also leaves composition once it is
    // hidden.
    if (modalSheetState.isVisible) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    modalSheetState.hide()
                }
            },
            modifier = Modifier
                .height(300.dp),
            containerColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(25.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "输入密码")
                // Because this single field uses the default Done action, pressing Done hides the
                // keyboard without submitting.
                TextFieldWithHideKeyboardOnImeAction(
                    passwordText = passwordText,
                    onValueChange = {
                        passwordText = it
                    },
                    labelText = "请输入您设置的6位数密码"
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    FilledTonalButton(
                        onClick = {
                            scope.launch {
                                modalSheetState.hide()
                            }
                        },
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = Color(0xFFF5F5F5),
                            contentColor = Color.Black
                        )
                    ) {
                        Text(text = "取消")
                    }
                    FilledTonalButton(
                        onClick = onNavigateClick,
                        colors = ButtonDefaults.filledTonalButtonColors(
                            containerColor = Color(0xFFFF6325),
                            contentColor = Color.White
                        )
                    ) {
                        Text(text = "下一步")
                    }
                }
            }
        }
    }
}

/**
 * This field holds no state of its own. The caller owns the value and updates it through
 * onValueChange, so a rejected edit leaves the displayed text unchanged.
 */
@Composable
fun TextFieldWithHideKeyboardOnImeAction(
    passwordText: String,
    onValueChange: (String) -> Unit,
    labelText: String,
    imeAction: ImeAction = ImeAction.Done
) {
    // The controller can be null, which is why hiding the keyboard uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The empty string passes the filter (length 0, and all() on no characters is true), so
    // deleting down to nothing still works. Typing a seventh digit or pasting "12a" is dropped
    // whole.
    TextField(
        value = passwordText,
        onValueChange = {
            // Only accept up to six digits
            if (it.length <= 6 && it.all { char -> char.isDigit() }) onValueChange.invoke(it)
        },
        modifier = Modifier
            .fillMaxWidth(),
        label = {
            Text(text = labelText)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
            }
        ),
        maxLines = 1,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color(0xFFF5F5F5),
            unfocusedContainerColor = Color(0xFFF5F5F5)
        )
    )
}
