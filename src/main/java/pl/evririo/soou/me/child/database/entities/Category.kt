package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Category(
    @PrimaryKey(autoGenerate = true)
    val sortOrder: Int,
    val name: String,
    val iconUrl: String,
    val languageCode: String,
    val categoryId: Int
)
