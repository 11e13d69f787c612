package adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * The list-item base of the app's RecyclerView lists: a groupie [BindableItem] over the view
 * binding [T].
 *
 * The rows of the app name the three steps of an item under several names. Each step below falls
 * through to the next name of that step, so a row overrides whichever single name it uses:
 * - the layout: [getLayout], [getLayoutId] or [getLayoutRes];
 * - the binding of an inflated view: [initializeViewBinding], [createBinding], [createViewBinding],
 *   [inflateBinding] or [bindView] (one argument);
 * - binding the data: [bind], [bindItem], [bindView] (two arguments), [bindTo], [bindData],
 *   [bindTitle], [bindViewHolder] or [bindViewBinding].
 * A row that overrides no name of a step fails with an [IllegalStateException] when it is shown.
 */
abstract class BindingItem<T : ViewBinding> : BindableItem<T>() {

    override fun getLayout(): Int = getLayoutId()

    open fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int =
        throw IllegalStateException("${javaClass.name} names no layout")

    override fun initializeViewBinding(view: View): T = createBinding(view)

    open fun createBinding(view: View): T = createViewBinding(view)

    open fun createViewBinding(view: View): T = inflateBinding(view)

    open fun inflateBinding(view: View): T = bindView(view)

    open fun bindView(view: View): T =
        throw IllegalStateException("${javaClass.name} makes no view binding")

    override fun bind(viewBinding: T, position: Int) = bindItem(viewBinding, position)

    open fun bindItem(viewBinding: T, position: Int) = bindView(viewBinding, position)

    open fun bindView(viewBinding: T, position: Int) = bindTo(viewBinding, position)

    open fun bindTo(viewBinding: T, position: Int) = bindData(viewBinding, position)

    open fun bindData(viewBinding: T, position: Int) = bindTitle(viewBinding, position)

    open fun bindTitle(viewBinding: T, position: Int) = bindViewHolder(viewBinding, position)

    open fun bindViewHolder(viewBinding: T, position: Int) = bindViewBinding(viewBinding, position)

    open fun bindViewBinding(viewBinding: T, position: Int): Unit =
        throw IllegalStateException("${javaClass.name} binds no data")
}
