/*
 * One instance per process, made by getInstance with the application context, feeds a single
 * worker thread, so previews are fetched one at a time in request order. The requested set,
 * guarded by its own lock, is the only state the callers share; the message object itself is
 * written on the worker thread. Fetching makes at most five requests along redirects, reads about
 * maxBytes and decodes the bytes by the Content-Type charset. Parsing uses regular expressions
 * over the raw HTML.
 */
package org.pelsarix.messenger.network

import android.content.Context
import android.util.Log
import app.chat.model.Message2
import app.db.parsers.saveMessage
import app.image.database
import app.image.extractLink
import org.pelsarix.messenger.application.Pager
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Link previews of text messages. The page behind a message's link is fetched once per message on
 * a background thread; its title, description and image (HTML <title> and <meta> tags) go into the
 * message's attachmentName, attachmentBlur and attachmentThumbnail, the link into
 * attachmentLocation, and the message is saved (which posts it, so the chat redraws). A fetch that
 * fails leaves the link as the title and is not tried again.
 */
class LinkManager private constructor(private val context: Context) {

    /**
     * An id stays here even when its link is blank, since it is added before the blank check.
     */
    private val requested = HashSet<Long>()
    private val executor = Executors.newSingleThreadExecutor()

    fun loadPreview(message: Message2) {
        synchronized(requested) {
            // add returns false for an id already present, so the check and the insert are one
            // step under the lock.
            if (!requested.add(message.messageId)) return
        }
        val link = message.text.extractLink().ifBlank { message.attachmentLocation }
        if (link.isBlank()) return
        executor.execute {
            val page = try {
                fetch(link)
            } catch (e: Exception) {
                Log.d(Pager.tag, "link preview of $link failed: $e")
                null
            }
            // Open Graph tags win; the <title> and the plain description meta tag are fallbacks. A
            // null page makes all three null.
            val title = page?.let { findMeta(it, "og:title") ?: findTitle(it) }
            val description = page?.let { findMeta(it, "og:description") ?: findMeta(it, "description") }
            val image = page?.let { findMeta(it, "og:image") }
            message.attachmentLocation = link
            message.attachmentName = title?.takeIf { it.isNotBlank() } ?: link
            message.attachmentBlur = description?.takeIf { it.isNotBlank() } ?: link
            message.attachmentThumbnail = image?.let { resolve(link, it) } ?: ""
            context.database().saveMessage(message)
        }
    }

    /** The page's HTML (at most [maxBytes]), or null when the server does not answer with a page. */
    private fun fetch(link: String): String? {
        var address = URL(toUrl(link))
        // Five requests at most: a fifth redirect in a row ends with null.
        for (hop in 0..4) {
            val connection = address.openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                // Redirects are followed by hand so that relative Location headers resolve and the
                // hop count stays bounded; HttpURLConnection also does not follow redirects that
                // switch protocol.
                connection.instanceFollowRedirects = false
                connection.setRequestProperty("Accept", "text/html")
                val code = connection.responseCode
                if (code in 300..399) {
                    val location = connection.getHeaderField("Location") ?: return null
                    // URL(base, spec) resolves a relative Location against the current address.
                    address = URL(address, location)
                    continue
                }
                if (code !in 200..299) return null
                // "text/html; charset=ISO-8859-1" gives ISO-8859-1; no match leaves null, which
                // charsetOf turns into UTF-8.
                val charset = Regex("charset=([\\w-]+)", RegexOption.IGNORE_CASE)
                    .find(connection.contentType ?: "")?.groupValues?.get(1)
                val bytes = ByteArrayOutputStream()
                connection.inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    // The cap is checked before each read, so up to one buffer more is kept: at
                    // most maxBytes + 8191 bytes.
                    while (bytes.size() < maxBytes) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        bytes.write(buffer, 0, n)
                    }
                }
                return String(bytes.toByteArray(), charsetOf(charset))
            } finally {
                connection.disconnect()
            }
        }
        return null
    }

    /**
     * Unknown or unsupported names fall back to UTF-8 instead of throwing.
     */
    private fun charsetOf(name: String?): Charset =
        try { if (name != null) Charset.forName(name) else Charsets.UTF_8 } catch (e: Exception) { Charsets.UTF_8 }

    private fun findTitle(page: String): String? {
        // The lazy match with DOTALL takes the first title, even when it spans lines.
        val m = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE or Pattern.DOTALL).matcher(page)
        return if (m.find()) unescape(m.group(1)!!) else null
    }

    /** The content of the first <meta property=key> or <meta name=key> tag. */
    private fun findMeta(page: String, key: String): String? {
        val tags = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(page)
        while (tags.find()) {
            val attributes = HashMap<String, String>()
            val a = attribute.matcher(tags.group())
            // Quoted values come from group 2 or 3, unquoted ones from group 4. Names are
            // lowercased, and a repeated name keeps its last value.
            while (a.find()) attributes[a.group(1)!!.lowercase()] = a.group(2) ?: a.group(3) ?: a.group(4) ?: ""
            val name = attributes["property"] ?: attributes["name"] ?: continue
            // The first tag whose name matches decides: if it has no content, null is returned
            // without searching further.
            if (name.equals(key, ignoreCase = true)) return attributes["content"]?.let { unescape(it) }
        }
        return null
    }

    /** HTML character references in tag text and attribute values. */
    private fun unescape(text: String): String {
        // Only numeric references and six named ones are decoded; "&eacute;" stays as it is.
        val m = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|amp|lt|gt|quot|apos|nbsp);").matcher(text)
        val out = StringBuffer()
        while (m.find()) {
            val ref = m.group(1)!!
            val value = when {
                // A code point out of range keeps the reference text, so "&#x110000;" is left
                // unchanged.
                ref.startsWith("#x") || ref.startsWith("#X") -> ref.substring(2).toIntOrNull(16)?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                ref.startsWith("#") -> ref.substring(1).toIntOrNull()?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                ref == "amp" -> "&"
                ref == "lt" -> "<"
                ref == "gt" -> ">"
                ref == "quot" -> "\""
                ref == "apos" -> "'"
                else -> " "
            } ?: m.group()
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(value))
        }
        m.appendTail(out)
        // Runs of whitespace, including those from &nbsp; and newlines, collapse to one space.
        return out.toString().replace(Regex("\\s+"), " ").trim()
    }

    /** An image address relative to the page becomes a full one. */
    private fun resolve(link: String, image: String): String =
        try { URL(URL(toUrl(link)), image).toString() } catch (e: Exception) { image }

    /** A link written without a scheme ("www.…") is fetched over http. */
    private fun toUrl(link: String): String = if (link.contains("://")) link else "http://$link"

    companion object {
        private const val maxBytes = 256 * 1024
        /**
         * Matches name="v", name='v' and name=v; an attribute without "=" is not captured.
         */
        private val attribute = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))")

        @Volatile
        private var instance: LinkManager? = null

        fun getInstance(context: Context): LinkManager =
            instance ?: synchronized(this) {
                // Double-checked on the volatile field; the application context keeps no activity
                // alive.
                instance ?: LinkManager(context.applicationContext).also { instance = it }
            }
    }
}
