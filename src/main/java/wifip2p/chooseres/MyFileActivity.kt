package wifip2p.chooseres

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorvevo.common.mvvm.utils.SharedPreferencesUtil
import wifip2p.task.WifiClientTask
import java.io.File

/** The files of shared storage; a tap sends the file to the connected phone. */
open class MyFileActivity : AppCompatActivity() {

    /** The files to list: every file of shared storage, leaving out hidden ones and the apps' Android folder. */
    protected open fun files(): List<File> {
        val root = Environment.getExternalStorageDirectory()
        return root.walkTopDown()
            .onEnter { it == root || !(it.name.startsWith(".") || it.name == "Android" && it.parentFile == root) }
            .filter { it.isFile && !it.name.startsWith(".") }
            .toList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val files = files().sortedByDescending { it.lastModified() }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, files.map { it.name })
            setOnItemClickListener { _, _, position, _ -> send(files[position]) }
        })
    }

    private fun send(file: File) {
        val address = SharedPreferencesUtil.getInstance(this).getString("address", "")
        if (address.isNotEmpty()) {
            WifiClientTask(this).execute(address, Uri.fromFile(file))
        } else {
            Toast.makeText(this, "需要连接对方手机", Toast.LENGTH_SHORT).show()
        }
    }
}
