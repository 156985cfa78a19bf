package app.chat.data.model.events

import app.chat.model.CloudMedia

/** Posted after cloud media rows are deleted; each item carries only the id of a deleted row. */
class CloudMediasDeleted(val medias: List<CloudMedia>)
