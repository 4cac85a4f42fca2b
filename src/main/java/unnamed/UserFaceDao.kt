package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.eltaria.aiface.database.UserFaceDataBean

/** The saved faces of one face store (UserFaceDatabase); room-compiler makes its implementation. */
@Dao
interface UserFaceDao {
    @Query("SELECT * FROM user_face_bean ORDER BY id DESC")
    fun getAllFaces(): LiveData<List<UserFaceDataBean>>

    /** The selected face, else the newest one. */
    @Query("SELECT * FROM user_face_bean ORDER BY is_select DESC, id DESC LIMIT 1")
    fun getCurrentFace(): UserFaceDataBean?

    @Insert
    fun insert(face: UserFaceDataBean): Long

    @Delete
    fun delete(face: UserFaceDataBean)

    /** Selects the face of this id and no other. */
    @Query("UPDATE user_face_bean SET is_select = (id = :id)")
    fun select(id: Int)
}
