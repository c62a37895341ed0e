/*
 * Builds ViewModels by reflection through a public constructor that takes one String, passing the
 * string fixed when the factory was made.
 */
package app.order.pay;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class StringArgViewModelFactory implements ViewModelProvider.Factory {
    public final String stringArg;

    public StringArgViewModelFactory(String stringArg) {
        this.stringArg = stringArg;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        try {
            // getConstructor sees only public constructors, so a class with a non-public String
            // constructor also ends in the RuntimeException below; a null stringArg is passed on
            // as is.
            Constructor constructor = cls.getConstructor(new Class[]{String.class});
            constructor.setAccessible(true);
            return (T) constructor.newInstance(new Object[]{stringArg});
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder("new instance fail for ");
            message.append(cls.getName());
            // The message names the class, and the cause keeps the original reflective exception.
            throw new RuntimeException(message.toString(), e);
        }
    }
}
