package cn.com.garvozo.gui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.utility.ViewBindingUtility;

import com.zalmezo.utility.Logger;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment whose view is inflated from the ViewBinding class given as
 * type parameter.
 *
 * To use this you need to extend it and define your Binding as a
 * type parameter, like so:
 *
 * <pre>
 *
 *  public class ExampleFragment extends BaseFragmentV2<FragmentExampleBinding> {
 *      [...]
 *  }
 * </pre>
 *
 * Remember to use the binding class generated for your layout e.g.
 * - fragment_example.xml : FragmentExampleBinding
 *
 */
public class BaseFragmentV2<Binding extends ViewBinding> extends Fragment {
    protected final Logger log = Logger.get(this);
    /**
     * The View
     */
    public Binding binding;
    /**
     * ViewModel
     */
    protected ViewModelProvider viewModelProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the host activity, so fragments of the same activity share ViewModel instances
        // with it and with each other.
        this.viewModelProvider = new ViewModelProvider(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
    ) {
        // A new binding replaces the old one each time the view is created.
        binding = createViewBinding(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private Binding createViewBinding(LayoutInflater layoutInflater) {
        // Only the direct superclass is read. The fragment must extend
        // BaseFragmentV2<ConcreteBinding> directly, or the cast or the index 0 lookup fails.
        ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
        if (superclass == null) {
            throw new IllegalStateException("No ViewBinding type parameter passed");
        }

        Class<Binding> bindingClass = (Class<Binding>) superclass.getActualTypeArguments()[0];
        return ViewBindingUtility.createViewBinding(layoutInflater, bindingClass);
    }
}
