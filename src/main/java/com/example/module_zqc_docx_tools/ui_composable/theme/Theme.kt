/*
 * Picks the Material 3 color scheme for the module's Compose screens. When dynamic color is
 * allowed on Android 12 and later, it uses the dynamic schemes built from the context. Otherwise
 * it uses the default dark or light scheme, following the system setting unless the caller passes
 * darkTheme.
 */
package com.example.module_zqc_docx_tools.ui_composable.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

val scaffoldBackgroundColor = Color(0xFFF4F6F8)
val PDFToolsButtonColor = Color(0xFFFF6325)
val dropdownMenuColor = Color(0xFF333333)

@Composable
fun ZqcPDFTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic color schemes exist only from API 31 (S), so older devices fall through to the
        // static schemes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
