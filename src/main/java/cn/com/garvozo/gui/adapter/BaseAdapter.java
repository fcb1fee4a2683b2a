/*
 * Base RecyclerView adapter whose holders each wrap a ViewBinding. onCreateViewHolder builds the
 * binding with createBinding, then hands it to the subclass's createHolder. The default
 * createBinding finds the binding class by reflection from the adapter's first type argument and
 * inflates it through ViewBindingUtility; subclasses may override it to inflate another way.
 */
package cn.com.garvozo.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.utility.ReflectUtility;
import cn.com.garvozo.gui.utility.ViewBindingUtility;

public abstract class BaseAdapter<Binding extends ViewBinding,
        Holder extends BaseAdapter.BaseViewHolder<Binding>>
        extends RecyclerView.Adapter<Holder> {

    /**
     * Created once from the constructor's context and reused for every row the adapter inflates.
     */
    protected final LayoutInflater layoutInflater;

    public BaseAdapter(@NonNull Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Binding binding = createBinding(layoutInflater, parent);
        return createHolder(binding);
    }

    /**
     * create your ViewBinding
     */
    @NonNull
    public Binding createBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Index 0 selects the Binding type argument of the runtime adapter class. False keeps the
        // new view detached, since RecyclerView attaches item views itself.
        return ViewBindingUtility.createViewBinding(
                inflater,
                ReflectUtility.getTypeParameterClass(getClass(), 0),
                parent,
                false
        );
    }

    /**
     * create your ViewHolder
     */
    @NonNull
    public abstract Holder createHolder(@NonNull Binding binding);


    /**
     * Binding基类
     */
    public abstract static class BaseViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {

        /**
         * The binding whose root view became this holder's itemView.
         */
        public final B binding;

        public BaseViewHolder(@NonNull B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
