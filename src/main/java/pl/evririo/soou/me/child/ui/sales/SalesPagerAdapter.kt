/*
 * Pager adapter that inflates one sales_item view per list entry, fills in its image and text, and
 * uses that view itself as the page key.
 */
package pl.evririo.soou.me.child.ui.sales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import pl.evririo.soou.me.child.R

class SalesPagerAdapter(private val items: List<SalesPagerItem>) : PagerAdapter() {

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // The key returned by instantiateItem is the page view itself, so a plain equality check
    // matches the page.
    return view == obj
  }

  override fun getCount(): Int =
      items.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = LayoutInflater.from(container.context)
        .inflate(R.layout.sales_item, container, false)

    // Throws if the inflated layout lacks either id.
    val image = view.findViewById<ImageView>(R.id.image)!!
    val content = view.findViewById<TextView>(R.id.content)!!

    items[position].let { item ->
      image.setImageResource(item.res)
      content.text = item.content
    }

    // The pager expects instantiateItem to add the page to the container itself, and destroyItem
    // removes it again.
    container.addView(view)

    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

}
