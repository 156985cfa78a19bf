// Placeholder (not the screen): stands for ui/blocked/view/BlockedUsersFragment.java, which the auto-add screen opens, until that screen builds.
package org.pelsarix.messenger.ui.blocked.view
import org.pelsarix.messenger.ui.animation.BaseFragment
class BlockedUsersFragment : BaseFragment()
