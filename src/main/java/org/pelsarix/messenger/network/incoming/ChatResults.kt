package org.pelsarix.messenger.network.incoming

import app.chat.model.Message2

/** The server found no chat or account for a link or username. */
class LinkNotFound

/** The messages that a search in a chat found, newest first. */
class SearchResult(val messages: List<Message2>?)
