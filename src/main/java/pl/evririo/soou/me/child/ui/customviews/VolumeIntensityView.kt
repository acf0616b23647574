/*
 * A compound view that shows an icon followed by five level images. Construction inflates the
 * layout into this view, binds the icon and level images, and then reads two styled attributes:
 * one drawable shared by every level image and an icon that defaults to a speaker drawable.
 * setVolumeIntensityLevel marks the leading levels as selected, so the shared drawable can show
 * their selected state.
 */
package pl.evririo.soou.me.child.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.ui.model.UiVolumeIntensityLevel

class VolumeIntensityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindViews(R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4, R.id.level_5)
    lateinit var levels: List<@JvmSuppressWildcards ImageView>

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_volume_intensity, this, true)
        ButterKnife.bind(this)

        val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeIntensityView)

        // Index 1: drawable selector, index 0: icon
        val selectorResource = attributesArray.getResourceId(1, 0)
        val iconResource = attributesArray.getResourceId(0, R.drawable.ic_volume_intensity_speaker)

        attributesArray.recycle()

        setDrawableSelector(selectorResource)

        icon.setImageDrawable(context.getDrawable(iconResource))

        // A resource id of 0 means the selector attribute was not set. The check runs after the
        // level images were already given resource 0.
        if (selectorResource == 0) {
            throw RuntimeException("You have to set app:drawableSelector attribute for this view!")
        }
    }

    private fun setDrawableSelector(selectorResource: Int) {
        levels.forEach { it.setImageResource(selectorResource) }
    }

    fun setVolumeIntensityLevel(volumeIntensityLevel: UiVolumeIntensityLevel) {
        levels.forEach { it.isSelected = false }
        // Example: level 3 selects the first three images and leaves the last two cleared. Level 0
        // selects none, and any level above 5 selects all five.
        levels.take(volumeIntensityLevel.level).forEach { it.isSelected = true }
    }
}
