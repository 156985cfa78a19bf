package org.pelsarix.messenger.ui.groupinfo.member

/** The member row as MembersAdapter names it. */
typealias MembersItemUI = MemberItemUi
