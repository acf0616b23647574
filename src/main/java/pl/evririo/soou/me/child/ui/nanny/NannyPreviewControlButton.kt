/*
 * Compound view that inflates its own icon-and-label layout into this LinearLayout and fills it
 * from XML attributes. Construction inflates the children, binds them, reads the icon resource and
 * the text from the NannyPreviewControlButton styleable, and then applies them.
 */
package pl.evririo.soou.me.child.ui.nanny

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import pl.evririo.soou.me.child.R

class NannyPreviewControlButton @JvmOverloads constructor(context: Context,
                                                          attributeSet: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) :
        LinearLayout(context, attributeSet, defStyleAttr) {

    @BindView(R.id.text)
    lateinit var buttonText: TextView

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Passing true attaches the inflated children to this view, which ButterKnife.bind needs
        // in order to find them.
        inflater.inflate(R.layout.view_nanny_preview_control_button, this, true)
        ButterKnife.bind(this)

        val viewStyleAttr = context.obtainStyledAttributes(attributeSet, R.styleable.NannyPreviewControlButton)

        // Indexes 0 and 1 follow the attribute order in the styleable. A missing icon gives
        // resource id 0, and missing text gives null.
        val icon = viewStyleAttr.getResourceId(0, 0)
        val text = viewStyleAttr.getString(1)

        // The values are already copied into locals, so the typed array can be recycled before
        // they are applied.
        viewStyleAttr.recycle()

        this.icon.setImageResource(icon)
        this.buttonText.text = text
    }
}
