package com.example.module_zqc_docx_tools;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_content_copy = 2131231243;
        public static int module_zqc_ic_placeholder = 2131231242;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerContainer = 2131296401;
        public static int main = 2131297494;
        public static int mainFragment_composeView = 2131297495;
        public static int photoScan_composeView = 2131297664;
        public static int templateActivity_compose_view = 2131297875;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_pdf_select = 2131492919;
        public static int activity_photo_scan = 2131492920;
        public static int activity_template = 2131492937;
        public static int fragment_tools = 2131493006;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int a_wdcl_ban_1 = 2131689519;
        public static int a_wdcl_ban_2 = 2131689520;
        public static int a_wdcl_ban_3 = 2131689521;
        public static int a_wdcl_ban_4 = 2131689522;
        public static int a_wdcl_ban_5 = 2131689523;
        public static int a_wdcl_ban_6 = 2131689524;
        public static int module_docx_tool_ic1 = 2131689646;
        public static int module_docx_tool_img1 = 2131689647;
        public static int module_docx_tool_img2 = 2131689648;
        public static int module_docx_tool_img3 = 2131689649;
        public static int module_docx_tool_img4 = 2131689650;
        public static int module_docx_tool_img5 = 2131689651;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int ui_error = 2131820546;
        public static int ui_loading = 2131820547;
        public static int ui_null_content = 2131820548;

        private raw() {
        }
    }

    public static final class string {
        public static int lce_reload_text = 2131886247;
        public static int title_activity_main = 2131886555;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ZqcPDF = 2131952302;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082690;

        private xml() {
        }
    }
}
