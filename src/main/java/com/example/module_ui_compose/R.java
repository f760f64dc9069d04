package com.example.module_ui_compose;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int indicatorBgResId = 2130969269;
        public static int indicatorHeight = 2130969273;
        public static int indicatorWidth = 2130969277;
        public static int innerLeftMargin = 2130969280;
        public static int innerRightMargin = 2130969281;
        public static int mTextBgDefResId = 2130969559;
        public static int mTextBgSelectResId = 2130969560;
        public static int mTextColorDef = 2130969561;
        public static int mTextColorSelect = 2130969562;
        public static int preview = 2130969834;
        public static int textSize = 2130970283;
        public static int textSizeSel = 2130970284;
        public static int viewHeight = 2130970454;
        public static int viewWidth = 2130970460;

        private attr() {
        }
    }

    public static final class drawable {
        public static int module_ic_coil_error = 2131231228;
        public static int module_ic_coil_placeholder = 2131231229;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerContainer = 2131296401;
        public static int informationFlowContainer = 2131296714;
        public static int layout_top = 2131297432;
        public static int left = 2131297452;
        public static int noPreview = 2131297588;
        public static int openLeft = 2131297614;
        public static int openRight = 2131297615;
        public static int right = 2131297723;
        public static int title = 2131297903;
        public static int web = 2131298194;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_top = 2131492938;
        public static int activity_web = 2131492940;
        public static int banner_ad_layout = 2131492952;
        public static int info_ad_layout = 2131493010;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int icon_fh_white = 2131689622;

        private mipmap() {
        }
    }

    public static final class styleable {
        public static int ImgTabLayout_indicatorBgResId = 0;
        public static int ImgTabLayout_indicatorHeight = 1;
        public static int ImgTabLayout_indicatorWidth = 2;
        public static int ImgTabLayout_innerLeftMargin = 3;
        public static int ImgTabLayout_innerRightMargin = 4;
        public static int ImgTabLayout_mTextBgDefResId = 5;
        public static int ImgTabLayout_mTextBgSelectResId = 6;
        public static int ImgTabLayout_mTextColorDef = 7;
        public static int ImgTabLayout_mTextColorSelect = 8;
        public static int ImgTabLayout_textSize = 9;
        public static int ImgTabLayout_textSizeSel = 10;
        public static int ImgTabLayout_viewHeight = 11;
        public static int ImgTabLayout_viewWidth = 12;
        public static int SwipeItemLayout_preview = 0;
        public static int[] ImgTabLayout = {2130969269, 2130969273, 2130969277, 2130969280, 2130969281, 2130969559, 2130969560, 2130969561, 2130969562, 2130970283, 2130970284, 2130970454, 2130970460};
        public static int[] SwipeItemLayout = {2130969834};

        private styleable() {
        }
    }
}
