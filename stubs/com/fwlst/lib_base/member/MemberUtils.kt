// Stand-in for the membership (billing) service: it answers "not a member", so a members-only feature does
// not run and a toast says so. Only a test's own call to setMemberForTest may make the user a member.
package com.fwlst.lib_base.member

import android.content.Context
import android.widget.Toast
import androidx.annotation.VisibleForTesting

object MemberUtils {
    private var member = false

    @VisibleForTesting
    fun setMemberForTest(isMember: Boolean) {
        member = isMember
    }

    fun checkFuncEnableV2(context: Context, funcName: String, callback: () -> Unit) {
        if (member) callback() else Toast.makeText(context, "该功能需要开通会员", Toast.LENGTH_SHORT).show()
    }
}
