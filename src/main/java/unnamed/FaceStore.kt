/*
 * Stores faces in Room databases, one file per FaceStore instance, each database built lazily and
 * cached on its instance. Every DAO call is queued on one executor thread shared by all stores, so
 * work from both objects runs one call at a time in submission order. Read results are posted back
 * to the main thread. The two objects only give the shared operations other names.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import com.eltaria.aiface.database.UserFaceDataBean
import com.eltaria.aiface.database.UserFaceDatabase
import java.util.concurrent.Executors

/** One face store: a UserFaceDatabase in its own file; the work runs off the main thread, answers come on it. */
open class FaceStore(private val fileName: String) {
    private var database: UserFaceDatabase? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Synchronized so that two threads calling at once cannot build two databases for the same
     * file.
     */
    @Synchronized
    fun getDatabase(context: Context): UserFaceDatabase? = database
        ?: Room.databaseBuilder(context.applicationContext, UserFaceDatabase::class.java, fileName).build()
            .also { database = it }

    private fun run(context: Context, block: (UserFaceDao) -> Unit) {
        // The DAO is fetched on the calling thread; only the block runs on the executor.
        val dao = getDatabase(context)!!.getUserFaceDao()
        executor.execute { block(dao) }
    }

    fun insert(context: Context, face: UserFaceDataBean) = run(context) { it.insert(face) }

    fun remove(context: Context, face: UserFaceDataBean) = run(context) { it.delete(face) }

    fun select(context: Context, face: UserFaceDataBean) = run(context) { it.select(face.id) }

    /** Answers true when the store holds no face. */
    fun isEmpty(context: Context, callback: (Boolean) -> Unit) =
        current(context) { callback(it == null) }

    /** Answers the selected face, else the newest, else null. */
    fun current(context: Context, callback: (UserFaceDataBean?) -> Unit) = run(context) {
        val face = it.getCurrentFace()
        // Posted so that the callback runs on the main thread even though the query ran on the
        // executor.
        main.post { callback(face) }
    }

    companion object {
        /**
         * Single-threaded and shared through the companion, so FaceDatabaseHelper and
         * FaceRecordWriter never work on their databases at the same time.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}

/** The user's own faces ("mine"). */
object FaceDatabaseHelper : FaceStore("user_face.db") {
    fun save(context: Context, face: UserFaceDataBean) = remove(context, face)
    fun delete(context: Context, face: UserFaceDataBean) = select(context, face)
    fun loadUserFace(context: Context, callback: (Boolean) -> Unit) = isEmpty(context, callback)
    fun createUserFace(context: Context, callback: (UserFaceDataBean?) -> Unit) = current(context, callback)
    fun queryUserFace(context: Context, callback: (UserFaceDataBean?) -> Unit) = current(context, callback)
    fun fetchUserFace(context: Context, callback: (UserFaceDataBean?) -> Unit) = current(context, callback)
}

/** The second person's faces, for the two-face templates. */
object FaceRecordWriter : FaceStore("user_face_record.db") {
    fun write(context: Context, face: UserFaceDataBean) = remove(context, face)
    fun record(context: Context, face: UserFaceDataBean) = select(context, face)
    fun loadRecord(context: Context, callback: (Boolean) -> Unit) = isEmpty(context, callback)
    fun createRecord(context: Context, callback: (UserFaceDataBean?) -> Unit) = current(context, callback)
}
