/*
 * Shows one cloud folder at a time. A breadcrumb list at the top holds the path of opened folders,
 * and a list below holds the open folder's media. A CloudPresenter is created here and registered
 * on the EventBus. The layout hands its views in through setters before onViewCreated wires their
 * listeners, and many FolderView callbacks are routed on to other members of this class. Taps go
 * either to the presenter (selection, entering folders, moving, deleting) or to the activity
 * (pushed screens and popups), while uploads and downloads go through cloudManager. The
 * action-sheet choices act on presenter.destination, which is set when an item's sheet opens.
 */
package org.pelsarix.messenger.ui.cloud.explorer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.requestFolderContents
import app.chat.model.CloudMedia
import app.image.FileIcons
import app.image.PermissionHelper
import app.image.Preferences
import app.image.ShareHelper
import app.image.cloudManager
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToast
import app.image.showToastResource
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.SelectionListener
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.browser.adapters.CloudItemActionListener
import org.pelsarix.messenger.ui.browser.adapters.CloudMediaAdapter
import org.pelsarix.messenger.ui.browser.adapters.FolderExplorerAdapter
import org.pelsarix.messenger.ui.folder.edit.FolderNameFragment
import org.pelsarix.messenger.ui.cloud.presenter.CloudPresenter
import org.pelsarix.messenger.ui.filepicker.view.FileSelectFragment
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment
import org.pelsarix.messenger.ui.search.ShareFragment

/**
 * Implements the adapter, picker and sheet listener interfaces so that each of those components
 * calls back into this screen.
 */
class CloudFolderFragment: BaseFragment(), FolderView, SelectionListener, CloudItemActionListener,
    FolderExplorerAdapter.OnItemClickListener, BottomMenuListener {

    /**
     * Created once, in the first onViewCreated, and kept when the view is rebuilt; its
     * isInitialized state is how a rebuilt view is recognised.
     */
    lateinit var presenter: CloudPresenter

    /**
     * Reused across view rebuilds, so onViewCreated clears it before adding its three entries.
     */
    private val moreMenu = BottomMenu()

    /**
     * Holds the breadcrumb path and, like presenter, survives a view rebuild.
     */
    lateinit var folderExplorerController: FolderExplorerAdapter
    /**
     * Replaced by a fresh adapter on every onViewCreated and in resetMediaAdapter.
     */
    lateinit var cloudController: CloudMediaAdapter
    lateinit var ivNewFolder: ImageView
    lateinit var rvExplorer: RecyclerView
    lateinit var rv: RecyclerView
    lateinit var fab: FloatingActionButton
    lateinit var tvEmpty: TextView
    lateinit var llSelectMediaParent: LinearLayout
    lateinit var ivSelectBack: ImageView
    lateinit var tvSelectCount: TextView
    lateinit var ivSelectDelete: ImageView
    lateinit var ivSelectMove: ImageView
    lateinit var llMoveMediaParent: LinearLayout
    lateinit var btnCancelMove: Button
    lateinit var btnMove: Button

    /** The views as FolderScreenLayout hands them over. */
    fun setBtnCreateFolder(view: ImageView) { ivNewFolder = view }
    /**
     * Each of these setters must run before onViewCreated reads the field, because reading an
     * unset lateinit view throws UninitializedPropertyAccessException.
     */
    fun setRecyclerFolders(view: RecyclerView) { rvExplorer = view }
    fun setRecyclerFiles(view: RecyclerView) { rv = view }
    fun setFabNewFile(view: FloatingActionButton) { fab = view }
    fun setTvFilesEmpty(view: TextView) { tvEmpty = view }
    fun setLinSelectMode(view: LinearLayout) { llSelectMediaParent = view }
    fun setBtnSelectModeDismiss(view: ImageView) { ivSelectBack = view }
    fun setTvSelectedItems(view: TextView) { tvSelectCount = view }
    fun setImvDeleteFiles(view: ImageView) { ivSelectDelete = view }
    fun setImvForwardFiles(view: ImageView) { ivSelectMove = view }
    fun setLinFolderMove(view: LinearLayout) { llMoveMediaParent = view }
    fun setBtnFolderCancel(view: Button) { btnCancelMove = view }
    fun setBtnFolderMove(view: Button) { btnMove = view }

    /**
     * Can be null, so every caller goes through ?.
     */
    private fun toolbar() = titleBarView

    /** FolderView's other names of this screen's members; the screen's start, back and end run them too. */
    override fun selectFolder(id: Long) = loadFolderContents(id)
    override fun clearSelection() = openFilePicker()
    override fun finishScreen() = showFab()
    override fun updateMenu() {}
    /**
     * Resolves through detachPresenter, so it ends in presenter.loadFolder().
     */
    override fun requestUserInfo() = detachPresenter()
    override fun onBackPressed() = navigateUp()
    /**
     * registerEventBus itself unregisters the presenter, so after the two swaps this call
     * unregisters.
     */
    override fun unregisterEventBus() = registerEventBus()

    /** Closes what is on top: an open sheet (after its item is handled), else this screen. */
    override fun goBack() = goBack2()

    /**
     * Visibility follows isSelectionMode(). The text is set either way, so the label holds the
     * latest message whenever it is shown.
     */
    override fun showMessage(stringId: Int) {
        tvEmpty.visibility = if (isSelectionMode()) View.VISIBLE else View.GONE
        tvEmpty.text = getString2(this, stringId)
    }

    override fun openGalleryPicker() {
        // listener = this routes the picked files back to onSelected.
        val fragment = GalleryPickerFragment(0L)
        fragment.listener = this
        (activity as MainActivity).pushFragment(fragment, true)
    }

    override fun showEmptyState() {
        // Shows the bar with the cancel and move buttons; hideEmptyState hides it again.
        llMoveMediaParent.visibility = View.VISIBLE
    }

    override fun showFab() {
        fab.show()
    }

    override fun onResume() {
        // The window colours and toolbar are set before super.onResume runs.
        setStatusBarColor(BaseFragment.statusBarColor)
        setNavigationBarColor(BaseFragment.navigationBarColor)
        setLightStatusBar(false)
        setToolbarVisible(true)
        super.onResume()
    }

    override fun isSelectionMode(): Boolean {
        return cloudController.items.d()
    }

    override fun showToast(selectedCount: Int) {
        // Shows the selection bar with the count as text; showToolbar clears the count and hides
        // the bar.
        llSelectMediaParent.visibility = View.VISIBLE
        tvSelectCount.text = selectedCount.toString()
    }

    override fun hideEmptyState() {
        llMoveMediaParent.visibility = View.GONE
    }

    override fun hideFab() {
        fab.hide()
    }

    override fun showToolbar() {
        tvSelectCount.text = ""
        llSelectMediaParent.visibility = View.GONE
    }

    override fun openFilePicker() {
        val fragment = FileSelectFragment()
        fragment.listener = this
        (activity as MainActivity).pushFragment(fragment, true)
    }

    override fun resetMediaAdapter() {
        // The old adapter's items are handled first. The new adapter gets its listener before it
        // is attached, so clicks on it reach this screen.
        cloudController.items.b()
        cloudController = CloudMediaAdapter()
        cloudController.listener = this
        rv.setAdapter(cloudController)
    }

    override fun setFoldersAdapter(c: CloudMedia) {
        // setFoldersAdapter removes the item from the media list, and setFilesAdapter adds it.
        cloudController.removeItem(c)
    }

    override fun setFilesAdapter(c: CloudMedia) {
        cloudController.addItem(c)
    }

    override fun reload() {
        // onSelected calls this after adding each upload.
        rv.scrollToPosition(0)
    }

    override fun detachPresenter() {
        presenter.loadFolder()
    }

    /**
     * Only items whose rotation is DEFAULT can be selected. Items in another state, such as the
     * UPLOADING ones that onSelected adds, ignore a long press.
     */
    override fun onItemLongClick(c: CloudMedia) {
        if (c.rotation != CloudMedia.DEFAULT)
            return
        presenter.toggleSelection(c)
    }

    override fun setTitle(stringId: Int) {
        setToolbarTitle(getString2(this, stringId))
    }

    override fun showIcon(stringId: Int) {
        app.image.showToast(this, getString2(this, stringId))
    }

    override fun loadFolderContents(folderId: Long) {
        // Sends the request to the database; no result is returned to this method.
        requireContext().database().requestFolderContents(folderId)
    }

    override fun registerEventBus() {
        // Registration happens at the end of onViewCreated, and this member undoes it.
        EventBus.getDefault().unregister(presenter)
    }

    override fun createView(context: Context): View {
        // FolderScreenLayout receives this fragment through AnkoContext and calls the view setters
        // above while it builds the layout.
        return FolderScreenLayout().createView(AnkoContext.create(context, this))
    }

    /**
     * The steps run in this order: back button, start folder, presenter, adapters, click
     * listeners, and EventBus registration last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar()?.let {
            // The button is 56dp square with 16dp padding on each side, which leaves 24dp for the
            // icon (56 - 2 × 16).
            it.ivControl.layoutParams = FrameLayout.LayoutParams(it.context.dip(56), it.context.dip(56))
            it.ivControl.setPadding(it.context.dip(16), it.context.dip(16), it.context.dip(16), it.context.dip(16))
            it.ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(it.ivControl, it.context, getAppTheme(it.context).iconColor)
            setRippleBorderless(it.ivControl)
            it.addView(it.ivControl)
            it.ivControl.setOnClickListener {
                // The button becomes unclickable at the first tap, so a quick second tap cannot
                // run goBack again.
                it.isClickable = false
                goBack()
            }
        }

        // Starting folder from the arguments, by default the synthetic root folder with id 0; it
        // is both the first breadcrumb and the first folder the presenter opens.
        val startName = arguments?.getString("folderName")
        // The id comes from the arguments, or 0 when there are none. newInstance stores "" as the
        // default name, and that falls back to R.string.cloud here.
        val root = CloudMedia(arguments?.getLong("folderId") ?: 0L, CloudMedia.FOLDER, 0, 0,
            if (startName.isNullOrEmpty()) getString2(this, R.string.cloud) else startName)
        // The view is made again when a screen opened over this one closes: the presenter, the open
        // folder and its path stay, and the folder is listed as it is now.
        val reopened = ::presenter.isInitialized
        if (!reopened) presenter = CloudPresenter(this)
        // A rebuilt view stays in the folder that was open; a first view starts at root.
        presenter.openFolder(if (reopened) presenter.currentFolder else root)

        // The adapter and the root breadcrumb are created only once, so a rebuild neither resets
        // nor duplicates the path.
        if (!reopened) folderExplorerController = FolderExplorerAdapter()
        // Set again on every build, because onViewCreated may run for a new view.
        folderExplorerController.listener = this
        if (!reopened) folderExplorerController.addItem(root)
        rvExplorer.setAdapter(folderExplorerController)

        // A new adapter is made for the new RecyclerView, so it starts with no items.
        cloudController = CloudMediaAdapter()
        cloudController.listener = this
        rv.setAdapter(cloudController)
        // On a rebuilt view, the contents of the current folder are requested again to refill the
        // empty adapter.
        if (reopened) loadFolderContents(presenter.currentFolder.id)
        ivNewFolder.setOnClickListener {
            // Passes false, while the sheet's new-folder entry passes true.
            presenter.setFolderVisibility(false)
        }

        // Without this clear, each view rebuild would add a second copy of the three entries.
        moreMenu.clear()
        moreMenu.add(FolderView.ACTION_NEW_FOLDER, getString2(this, R.string.new_folder), R.drawable.ic_create_new_folder)
        moreMenu.add(FolderView.ACTION_SELECT_FILES, getString2(this, R.string.select_files), R.drawable.ic_file)
        moreMenu.add(FolderView.ACTION_SELECT_PHOTO, getString2(this, R.string.select_photo), R.drawable.ic_photo)

        // A single sheet is built here and shown on every fab tap; its choices arrive in
        // onItemClick(BottomMenuItem).
        val popupMenu = ReportSheet(menu = moreMenu)
        popupMenu.setListener(this)

        fab.setOnClickListener {
            (activity as MainActivity).showPopup(popupMenu, true)
        }

        ivSelectBack.setOnClickListener {
            presenter.clearSelection()
        }

        ivSelectDelete.setOnClickListener {
            // The title is the selection count followed by the word for files. clearSelection runs
            // as soon as the dialog is shown, not after the user answers.
            confirmDelete("${presenter.selection.f()} ${getString2(this, R.string.files_lower)}", presenter.selection.a())
            presenter.clearSelection()
        }

        ivSelectMove.setOnClickListener {
            // Hands the current selection to selectItems, the same call that the single-item move
            // entry makes.
            presenter.selectItems(presenter.selection.a())
        }

        btnMove.setOnClickListener {
            // The move bar's two buttons: move confirms through moveSelected, and cancel calls
            // resetSelection.
            presenter.moveSelected()
        }

        btnCancelMove.setOnClickListener {
            presenter.resetSelection()
        }

        // Registered last, once the presenter and all views are ready.
        EventBus.getDefault().register(presenter)
    }

    /**
     * When isAdd is true the name screen is pushed as a full screen; otherwise it opens as a
     * popup.
     */
    override fun setSelected(folderId: Long, isAdd: Boolean) {
        if (isAdd) {
            (activity as MainActivity).pushFragment(FolderNameFragment.newInstance(folderId), true)
        } else {
            (activity as MainActivity).showPopup(FolderNameFragment.newInstance(folderId), true)
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar()?.setTitle(title)
    }

    /**
     * Each path becomes an item in the current folder with id uniqueId + i. For example, with a
     * uniqueId of 500, three paths get ids 500, 501 and 502, and all three carry 500 as their
     * fourth argument.
     */
    override fun onSelected(paths: ArrayList<String>, folderId: Int) {
        val uniqueId = Preferences.uniqueId(requireContext())

        var i = 0
        for (p in paths) {
            val f = File(p)
            val c = CloudMedia(
                uniqueId + i,
                CloudMedia.typeFromPath(p),
                presenter.currentFolder.id,
                uniqueId,
                f.name,
                f.path,
                "",
                f.length())
            // Width is set to 0, and height carries the file's length as an Int.
            c.width = 0
            c.height = f.length().toInt()
            // The UPLOADING mark makes onItemLongClick and onActionsClick ignore the item while it
            // uploads.
            c.rotation = CloudMedia.UPLOADING
            setFilesAdapter(c)
            reload()
            // Each item is added to the list and scrolled to before its upload starts.
            requireContext().cloudManager().uploadMedia(c)

            i++
        }

        // Runs once after the loop. Whether the text shows depends on isSelectionMode().
        showMessage(R.string.folder_is_empty)
    }

    override fun navigateUp() {
        // When items.f() is above 1, the entry at f() - 2 is opened through onItemClick, which
        // trims the path after it. For example, if f() is 3, position 1 opens. Otherwise the
        // screen closes.
        if (folderExplorerController.items.f() > 1) {
            val itemPosition = folderExplorerController.items.f() - 2
            onItemClick(folderExplorerController.items.a(itemPosition) as CloudMedia)
        } else {
            goBack()
        }
    }

    override fun onItemClick(c: CloudMedia) {
        // The selection is cleared, every breadcrumb after c is dropped, and then c is opened.
        presenter.clearSelection()
        folderExplorerController.removeItemsAfter(c)
        presenter.enterFolder(c)
    }

    /**
     * While a selection exists, a tap only toggles the item. Otherwise a folder gets a new
     * breadcrumb and opens, and a file opens from the cache or is downloaded.
     */
    override fun onItemClick2(c: CloudMedia) {
        if (presenter.hasSelection()) {
            presenter.toggleSelection(c)
            return
        }

        if (c.type == CloudMedia.FOLDER) {
            // The list scrolls to the position that addItem returns, so the new breadcrumb comes
            // into view.
            val position = folderExplorerController.addItem(c)
            rvExplorer.smoothScrollToPosition(position)
            presenter.enterFolder(c)
        } else {
            // file
            val f = File(requireContext().cacheDir, c.uniqueKey)
            // A missing file has length 0, so an item whose size is 0 goes to openFile, which
            // returns without acting on an empty file.
            if (f.length() != c.size) {
                // A download is attempted only when connected; offline, a toast explains and
                // nothing else happens.
                if (!presenter.isConnected()) {
                    showIcon(R.string.waiting_for_connection)
                    return
                }
                requireContext().cloudManager().downloadMedia(c)
            } else {
                openFile(f)
            }
        }
    }

    /**
     * Builds a sheet for one item. The item is stored as presenter.destination first, so the
     * chosen entry in onItemClick(BottomMenuItem) acts on it.
     */
    override fun onActionsClick(c: CloudMedia) {
        if (presenter.hasSelection()) {
            presenter.toggleSelection(c)
            return
        }

        // Items that are not DEFAULT, such as uploads in progress, get no sheet.
        if (c.rotation != CloudMedia.DEFAULT)
            return

        presenter.setDestination(c)

        val menu = BottomMenu()

        // Share, link and cache entries are offered only for files; edit, select, move and delete
        // are offered for every item.
        if (!c.isFolder) {
            menu.add(FolderView.ACTION_SHARE, getString2(this, R.string.share_to), R.drawable.ic_message)
            // When an item already has a generated link, the sheet offers copy and delete for it;
            // otherwise it offers to generate one.
            if (c.generatedLink.isNotBlank()) {
                menu.add(FolderView.ACTION_COPY_LINK, getString2(this, R.string.copy_public_link), R.drawable.ic_public)
                menu.add(FolderView.ACTION_DELETE_LINK, getString2(this, R.string.delete_public_link), R.drawable.ic_visibility_off)
            } else {
                menu.add(FolderView.ACTION_GENERATE_LINK, getString2(this, R.string.generate_public_link), R.drawable.ic_link)
            }
            val f = File(requireContext().cacheDir, c.uniqueKey)
            // Uses the same cache test as a tap: a complete copy offers copying to Downloads, and
            // anything else offers a download.
            if (f.length() == c.size) {
                menu.add(FolderView.ACTION_COPY_TO_DOWNLOADS, getString2(this, R.string.copy_to_downloads_folder), R.drawable.ic_copy)
            } else {
                menu.add(FolderView.ACTION_DOWNLOAD, getString2(this, R.string.download), R.drawable.ic_cloud_download)
            }
        }
        menu.add(FolderView.ACTION_EDIT, getString2(this, R.string.edit), R.drawable.ic_write)
        menu.add(FolderView.ACTION_SELECT, getString2(this, R.string.select), R.drawable.ic_check_circle)
        menu.add(FolderView.ACTION_MOVE, getString2(this, R.string.move), R.drawable.ic_forward)
        menu.add(FolderView.ACTION_DELETE, getString2(this, R.string.delete), R.drawable.ic_delete)

        // For example, a folder shows "12 files" from numberOfFiles, and a file shows its
        // formatted byte size.
        val size = if (c.type == CloudMedia.FOLDER)
                        c.numberOfFiles.toString() + " " + getString2(this, R.string.files_lower)
                    else
                        FileIcons.formatSize(c.size)

        val popup = ReportSheet("${c.name} ($size)", menu)
        popup.setListener(this)

        (activity as MainActivity).showPopup(popup, true)
    }

    /**
     * The media are deleted only on yes; no simply closes the dialog.
     */
    fun confirmDelete(dialogTitle: String, list: List<CloudMedia>) {
        requireContext().alert {
            title = dialogTitle
            message = getString2(this@CloudFolderFragment, R.string.are_you_sure_to_delete)
            positiveButton(android.R.string.yes) {
                presenter.deleteMedia(list)
            }
            negativeButton(android.R.string.no, DismissDialogListener)
        }.a()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        // When the storage request is granted, the copy is tried again. Otherwise a dialog offers
        // the app settings, and both of its buttons then go back through the activity.
        if (PermissionHelper.isGranted(requestCode, grantResults, PermissionHelper.storageRequestCode)) {
            copyToDownloads()
        } else {
            requireContext().alert(R.string.give_permission_storage) {
                positiveButton(R.string.yes) {
                    PermissionHelper.openAppSettings(activity!!)
                    activity?.onBackPressed()
                }
                negativeButton(R.string.no_sorry) {
                    activity?.onBackPressed()
                }
            }.a()
        }
    }

    override fun onDismiss() {
        // Hands the sheet's dismiss to BaseFragment's own implementation.
        super<BaseFragment>.onDismiss()
    }

    override fun onItemClick(item: BottomMenuItem) {
        // Every entry except copy-to-downloads needs a connection. Offline, a toast is shown,
        // goBack closes the sheet and nothing else runs.
        if (item.id != FolderView.ACTION_COPY_TO_DOWNLOADS) {
            if (!presenter.isConnected()) {
                showIcon(R.string.waiting_for_connection)
                goBack()
                return
            }
        }

        when (item.id) {
            FolderView.ACTION_NEW_FOLDER -> {
                presenter.setFolderVisibility(true)
            }
            FolderView.ACTION_SELECT_FILES -> {
                presenter.showUploadOptions()
            }
            FolderView.ACTION_SELECT_PHOTO -> {
                presenter.showNewFolderDialog()
            }
            // Download, copy, select, move, delete and link entries close the sheet with goBack.
            // Share and edit open a new screen and do not close it.
            FolderView.ACTION_DOWNLOAD -> {
                requireContext().cloudManager().downloadMedia(presenter.destination)
                goBack()
            }
            FolderView.ACTION_SHARE -> {
                (activity as MainActivity).pushFragment(ShareFragment.newInstanceWithIds(listOf(presenter.destination)))
            }
            FolderView.ACTION_COPY_TO_DOWNLOADS -> {
                copyToDownloads()
                goBack()
            }
            FolderView.ACTION_EDIT -> {
                (activity as MainActivity).pushFragment(FolderNameFragment.newInstance(
                    presenter.destination.folderId,
                    presenter.destination.id,
                    presenter.destination.name,
                    presenter.destination.isFolder
                ), true)
            }
            FolderView.ACTION_SELECT -> {
                presenter.toggleSelection(presenter.destination)
                goBack()
            }
            FolderView.ACTION_MOVE -> {
                // Moving one item reuses the selection flow with a one-item list.
                presenter.selectItems(listOf(presenter.destination))
                goBack()
            }
            FolderView.ACTION_DELETE -> {
                // The sheet closes right away, while the confirmation dialog stays up until the
                // user answers.
                confirmDelete(presenter.destination.name, listOf(presenter.destination))
                goBack()
            }
            FolderView.ACTION_GENERATE_LINK -> {
                presenter.restoreItem(presenter.destination)
                // The "done" toast is shown as soon as the presenter call returns.
                showToast(this, getString2(this, R.string.done_upper_case))
                goBack()
            }
            FolderView.ACTION_COPY_LINK -> {
                ShareHelper.copyToClipboard(presenter.destination.url, activity as MainActivity)
                goBack()
            }
            FolderView.ACTION_DELETE_LINK -> {
                presenter.deleteItem(presenter.destination)
                showToast(this, getString2(this, R.string.done_upper_case))
                goBack()
            }
        }
    }

    /**
     * An empty or missing file is skipped without a message.
     */
    fun openFile(file: File) {
        if (file.length() == 0L) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority string must match the FileProvider declared for the app, and the intent
        // grants read access to the receiving app.
        val data = FileProvider.getUriForFile(activity?.applicationContext!!, "org.pelsarix.messenger.provider", file)
        intent.data = data
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        try {
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            showToastResource(this, R.string.open_the_file_in_explorer)
        }
    }

    fun copyToDownloads() {
        // From API 23 on, when write permission is denied, it is requested with storageRequestCode
        // and the method returns without copying; onRequestPermissionsResult retries when that
        // code reports a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val PermissionCheck = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (PermissionCheck == PackageManager.PERMISSION_DENIED) {
                activity?.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PermissionHelper.storageRequestCode)
                return
            }
        }

        // The copy runs off the main thread, and only the result toast goes back to the UI thread.
        doAsync {
            // copy to downloads
            var destFile = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).path + "/" + presenter.destination.uniqueKey)

            // An existing non-empty file with the same name is deleted, and the File is rebuilt
            // for the same path.
            if (destFile.length() > 0) {
                destFile.delete()
                destFile = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).path + "/" + presenter.destination.uniqueKey)
            }

            // The target is created first; copyTo with overwrite set to true then replaces it with
            // the cached copy.
            destFile.createNewFile()

            File(requireContext().cacheDir, presenter.destination.uniqueKey)
                .copyTo(destFile, true)
            uiThread {
                // The copy counts as a success only if the written length equals the item's size;
                // any other length shows error_permission.
                if (destFile.length() == presenter.destination.size) {
                    showToast(this@CloudFolderFragment, getString2(this@CloudFolderFragment, R.string.copied_to_downloads_folder))
                } else {
                    showToast(this@CloudFolderFragment,
                        getString2(this@CloudFolderFragment, R.string.error_permission))
                }
            }
        }
    }

    companion object {

        /**
         * onViewCreated reads these two arguments. An empty name makes the title fall back to
         * R.string.cloud.
         */
        fun newInstance(folderId: Long, folderName: String = ""): CloudFolderFragment {
            val fragment = CloudFolderFragment()
            val args = Bundle()
            args.putLong("folderId", folderId)
            args.putString("folderName", folderName)
            fragment.arguments = args
            return fragment
        }

    }

}
