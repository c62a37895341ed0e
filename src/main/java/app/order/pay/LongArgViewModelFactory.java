/*
 * Builds ViewModels by reflection, calling a public constructor that takes one primitive long and
 * passing it the value fixed when the factory was made.
 */
package app.order.pay;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LongArgViewModelFactory implements ViewModelProvider.Factory {
    public final long longArg;

    public LongArgViewModelFactory(long longArg) {
        this.longArg = longArg;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        try {
            // Long.TYPE is the primitive long class, so a constructor declared with a boxed Long
            // parameter is not found and ends in the RuntimeException below.
            Constructor constructor = cls.getConstructor(new Class[]{Long.TYPE});
            constructor.setAccessible(true);
            return (T) constructor.newInstance(new Object[]{Long.valueOf(this.longArg)});
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder("new instance fail for ");
            message.append(cls.getName());
            // Any reflective failure is printed, then rethrown unchecked with the class name in
            // the message and the original exception as cause.
            throw new RuntimeException(message.toString(), e);
        }
    }
}
