/*
 * Groups lists of database Child, Reader, Book and Recording entities into one value; each list is
 * required but may be empty.
 */
package pl.evririo.soou.me.child.network.responses

import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording

data class Profile(val children: List<Child>, val readers: List<Reader>, val books: List<Book>, val recordings: List<Recording>)
