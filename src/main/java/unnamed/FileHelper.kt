/*
 * Deletes a path; File.delete returns false when nothing was deleted.
 */
package unnamed

import java.io.File

object FileHelper {
    @JvmStatic
    fun deleteFile(path: String) = File(path).delete()
}
