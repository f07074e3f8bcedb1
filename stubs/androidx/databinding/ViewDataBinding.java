// Stand-in for androidx data binding's binding base (androidx.databinding.ViewDataBinding): only
// the type the mapper returns.
package androidx.databinding;

public abstract class ViewDataBinding {
}
