/*
 * Screen that asks for a name, either for a new folder inside a parent folder or to rename an
 * existing file or folder. The newInstance factories pack the parent folder id, file id, current
 * name and folder flag into the fragment arguments. onViewCreated reads them back, hands them to
 * RenameFolderPresenter.setup and picks the icon. As the user types, a text watcher shows or hides
 * the done icon and refreshes the length counter. Tapping done sends the text to presenter.confirm
 * and then closes the screen.
 */
package org.pelsarix.messenger.ui.folder.edit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.image.FileIcons
import app.image.KeyboardHelper as KeyboardUtils
import app.image.getAppTheme
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.stringResource

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.cloud.presenter.RenameFolderPresenter

class FolderNameFragment : BaseFragment(), FolderView{
    /**
     * These views must be assigned before onViewCreated uses them. Reading a lateinit field
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tvNameLimit: TextView
    lateinit var etFolderName: EditText
    lateinit var presenter: RenameFolderPresenter

    lateinit var ivDone: AppCompatImageView
    lateinit var ivFileIcon: AppCompatImageView

    /** The title bar that FolderUi hands over (setTitleBar), and closing this screen or sheet. */
    private val appBar get() = titleBar

    private fun pop() = popBack()

    /** What onViewCreated reads the folder from: the arguments that newInstance gave, kept with the screen. */
    private val savedInstanceState get() = arguments

    /**
     * Restores the default app bar, status bar and navigation bar on every start, before the base
     * onStart runs.
     */
    override fun onStart() {
        setAppBarEnabled(BaseFragment.defaultAppBar)
        setStatusBarDefault(BaseFragment.defaultStatusBar)
        hideNavigationBar(false)

        super.onStart()
    }

    override fun hideKeyboard() {
        KeyboardUtils.hide(activity as MainActivity, etFolderName)
    }

    /**
     * Once the text watcher is attached, setText also fires it, so the done icon follows the new
     * name. The counter is then rewritten from the field's length, so "Docs" gives "4 / " followed
     * by the limit.
     */
    override fun setFolderName(folderName: String) {
        etFolderName.setText(folderName)

        tvNameLimit.text = "${etFolderName.text.length} / ${FolderUi.nameLimit}"
    }

    fun showDone() {
        ivDone.visibility = View.VISIBLE
    }

    fun hideDone() {
        ivDone.visibility = View.GONE
    }

    override fun setTitle(title: Int) {
        appBar?.setTitle(stringResource(title))
    }

    override fun createView(context: Context): View = FolderUi().createView(AnkoContext.create(context, this))

    override fun onViewCreated(view: View, state: Bundle?) {
        // Inside this method, savedInstanceState is the property, so both super and the reads
        // below use the arguments bundle and not the state parameter.
        super.onViewCreated(view, savedInstanceState)

        presenter = RenameFolderPresenter(this)

        // If the arguments or a key are missing, the values fall back to 0, an empty name and
        // false.
        val parentFolderId = savedInstanceState?.getLong(EXTRA_PARENT_FOLDER_ID, 0L) ?: 0L
        val fileId = savedInstanceState?.getLong(EXTRA_FILE_ID, 0L) ?: 0L
        val filename = savedInstanceState?.getString(EXTRA_FILENAME, "") ?: ""
        val isFolder = savedInstanceState?.getBoolean(EXTRA_IS_FOLDER, false) ?: false

        presenter.setup(parentFolderId, fileId, filename, isFolder)

        // A blank name or the folder flag shows the folder icon. Otherwise FileIcons picks an icon
        // from the file name.
        if (filename.isBlank() || isFolder)
            ivFileIcon.imageResource = R.drawable.extension_cloud_folder
        else
            ivFileIcon.imageResource = FileIcons.getIcon(filename)

        appBar?.apply {
            // Makes a 56dp square back control with 16dp padding on each side, which leaves a 24dp
            // area for the icon.
            ivControl.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56))
            ivControl.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            ivControl.setIconColor(context, context.getAppTheme().iconColor())
            ivControl.setRippleBorderless()

            addView(ivControl)
            ivControl.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View) {
                    // Turning off clickability before pop keeps a fast second tap from reaching
                    // pop again.
                    v.isClickable = false
                    pop()
                }
            })
        }

        etFolderName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Text made only of spaces counts as empty, so "   " hides the done icon while the
                // counter still reads 3.
                if (text?.toString().isNullOrBlank())
                    hideDone()
                else
                    showDone()

                tvNameLimit.text = "${text?.length} / ${FolderUi.nameLimit}"
            }
        })

        ivDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // confirm gets the raw text, not trimmed, before pop closes the screen.
                presenter.confirm(etFolderName.text.toString())
                pop()
            }
        })
    }

    companion object Factory {
        private const val EXTRA_PARENT_FOLDER_ID = "parentFolderId"
        private const val EXTRA_FILE_ID = "fileId"
        private const val EXTRA_FILENAME = "filename"
        private const val EXTRA_IS_FOLDER = "isFolder"

        // Creates the screen for a new folder inside the given parent folder
        fun newInstance(parentFolderId: Long): FolderNameFragment = newInstance(parentFolderId, 0L, "", true)

        /**
         * These keys must match the reads in onViewCreated. Note that folderName is stored under
         * the filename key.
         */
        fun newInstance(
            parentFolderId: Long,
            fileId: Long,
            folderName: String,
            isFolder: Boolean
        ): FolderNameFragment {
            val fragment = FolderNameFragment()
            val args = Bundle()
            args.putLong(EXTRA_PARENT_FOLDER_ID, parentFolderId)
            args.putLong(EXTRA_FILE_ID, fileId)
            args.putString(EXTRA_FILENAME, folderName)
            args.putBoolean(EXTRA_IS_FOLDER, isFolder)
            fragment.arguments = args

            return fragment
        }
    }
}
