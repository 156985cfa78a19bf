/*
 * Builds a Conversation from its id and then sets its type and title; the title defaults to empty.
 */
package app.chat.model

/** A conversation of an id, a type and a title, as the search screen makes its section headers. */
fun Conversation(id: Long, type: Long, title: String = ""): Conversation =
    Conversation(id).apply {
        this.type = type
        this.title = title
    }
