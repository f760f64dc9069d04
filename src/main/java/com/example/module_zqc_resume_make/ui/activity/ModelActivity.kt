package com.example.module_zqc_resume_make.ui.activity

import com.example.module_zqc_docx_tools.TemplateActivity

/** Resume making: starts from the same resume models, downloaded the same way, as the templates screen. */
class ModelActivity : TemplateActivity()
