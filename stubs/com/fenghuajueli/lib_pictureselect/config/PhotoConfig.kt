// Stand-in for the picture selector library's configuration (see PhotoSelectorBuilder).
package com.fenghuajueli.lib_pictureselect.config

class PhotoConfig {
    enum class Mode(val mimeType: String) { PHOTO("image/*"), VIDEO("video/*") }
}
