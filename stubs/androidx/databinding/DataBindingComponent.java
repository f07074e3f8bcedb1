// Stand-in for androidx data binding's component type (androidx.databinding.DataBindingComponent):
// only the type the mapper names.
package androidx.databinding;

public interface DataBindingComponent {
}
