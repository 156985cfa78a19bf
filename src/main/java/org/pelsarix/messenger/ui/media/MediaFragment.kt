/*
 * Shows a chat's shared media on four pager tabs: photos and videos, documents, audio files and
 * voice messages, each page a list fragment given the chat id. onViewCreated reads the id,
 * registers for events and asks the database for the chat's messages. onMessagesSend then marks
 * which tabs hold media, and the pager listener and tab clicks keep the indicator and the
 * empty-state text in step with the shown tab. The subscription ends in onFragmentStop, and
 * onFragmentDestroy requests the messages again.
 */
package org.pelsarix.messenger.ui.media

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.chat.model.Message2 as Message
import org.pelsarix.messenger.network.model.MessageList
import app.db.parsers.requestMessages
import app.image.database
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attachment.FileListFragment
import org.pelsarix.messenger.ui.attachment.MediaListFragment
import org.pelsarix.messenger.ui.attachment.MusicListFragment
import org.pelsarix.messenger.ui.attachment.VoiceListFragment
import org.pelsarix.messenger.ui.base.component.tabs.TabIndicatorView
import org.pelsarix.messenger.ui.base.component.tabs.ViewPagerAdapter
import org.pelsarix.messenger.ui.sharedmedia.presenter.SharedMediaTitlePresenter

class MediaFragment : BaseFragment(), SharedMediaView {

    lateinit var viewPager: ViewPager
    lateinit var mainPagerIndicator: TabIndicatorView

    lateinit var tvNoMedia: TextView
    lateinit var ivControl: AppCompatImageView
    /**
     * Tab label views; entries left null get no click listener.
     */
    val tabViews = arrayOfNulls<TextView>(5)
    /**
     * One flag per page, true while no message of that page's kind has been seen; a true flag
     * shows tvNoMedia.
     */
    val tabVisible = arrayOf(true, true, true, true)

    /**
     * Falls back to 1 when no id argument was given.
     */
    private var chatId = 1L

    companion object {
        fun newInstance(id: Long): MediaFragment {
            return MediaFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                }
            }
        }
    }

    override fun onResume() {
        // The back bar is shown and the bottom bar hidden before the base onResume runs.
        setTopBarMode(BaseFragment.TOP_BAR_BACK)
        setBottomBarMode(BaseFragment.BOTTOM_BAR_HIDDEN)
        super.onResume()
    }

    override fun onFragmentStop() {
        EventBus.getDefault().unregister(this)
    }

    override fun onFragmentDestroy() {
        // Repeats the request made in onViewCreated, after this fragment has stopped listening for
        // the result.
        database(ctx).requestMessages(chatId)
    }

    override fun onCreateView(context: Context): View? {
        return SharedMediaLayout()
            .createView(AnkoContext.Companion.create(context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chatId = arguments?.getLong("id", 1) ?: 1
        SharedMediaTitlePresenter(this)
        val titleBar = getTitle
        if (titleBar != null) {
            val ivControl = titleBar.ivControl
            val ctx = titleBar.context
            ivControl.layoutParams = FrameLayout.LayoutParams(ctx.dip(56), ctx.dip(56))
            ivControl.setPadding(ctx.dip(16), ctx.dip(16), ctx.dip(16), ctx.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            val themeManager = getAppTheme(ctx)
            ivControl.setIconColor(ctx, themeManager.iconColor)
            ivControl.setRippleBorderless()
            titleBar.addView(ivControl)
            ivControl.setOnClickListener(View.OnClickListener {
                it.isClickable = false
                onBackPressed()
            })
        }

        EventBus.getDefault().register(this)
        // The chat's messages, for the pages and the tabs' empty state; they come once the pager has made its pages.
        database(ctx).requestMessages(chatId)
    }

    override fun setTitle(titleRes: Int) {
        val titleBar = getTitle
        if (titleBar != null) {
            titleBar.setTitle(getString2(titleRes))
        }
    }

    override fun initToolbar() {
        // With four pages, a limit of 4 keeps every page created whichever tab is shown.
        viewPager.offscreenPageLimit = 4
        val baseRightActivity = activity as BaseActivity

        val fragmentsList =
            listOf<BaseFragment>(MediaListFragment(chatId), FileListFragment(chatId), MusicListFragment(chatId),
                VoiceListFragment(chatId))

        viewPager.adapter = ViewPagerAdapter(baseRightActivity, fragmentsList)
        viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The indicator moves one quarter of the strip width per page, plus 16 px; with
                // width 1080, page 1 and offset 0.5 it sits at 1080 × 1.5 / 4 + 16 = 421.
                mainPagerIndicator.indicator.x = (mainPagerIndicator.width * (position + positionOffset)) / 4 + 16
            }
            override fun onPageSelected(position: Int) {
                // The selected tab's empty text follows the flag last set by onMessagesSend.
                if(tabVisible[position]){
                    tvNoMedia.visibility = View.VISIBLE
                } else {
                    tvNoMedia.visibility = View.INVISIBLE
                }
            }
        })
        // Each tab view switches the pager to its own index.
        tabViews.forEachIndexed { i, textView ->
            textView?.setOnClickListener (TabClickListener(i, this ))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesSend(message: MessageList) {
        // Every flag resets first, so a tab counts as empty unless this batch holds a matching
        // message.
        for(i in tabVisible.indices){
            tabVisible[i] = true
        }
        for (request in message.messages) {
            // Foreign and failed messages are skipped; the others mark their tab as having media.
            if (request.chatId == chatId && request.status != Message.FAILED) {
                // Kinds outside these four leave the flags alone. A batch with a single document
                // gives [true, false, true, true], hiding the text only on the files tab.
                when (request.type) {
                    Message.PHOTO,
                    Message.VIDEO -> {
                        tabVisible[0] = false
                    }
                    Message.DOCUMENT -> {
                        tabVisible[1] = false
                    }
                    Message.AUDIO_FILE -> {
                        tabVisible[2] = false
                    }
                    Message.VOICE -> {
                        tabVisible[3] = false
                    }
                }
            } else {
                // a message of another chat or a failed one is skipped
                continue
            }
        }
        // Applies the result to the tab shown now; later tab changes go through onPageSelected.
        if(tabVisible[viewPager.currentItem]){
            tvNoMedia.visibility = View.VISIBLE
        } else {
            tvNoMedia.visibility = View.INVISIBLE
        }
    }
}
