/*
 * Builds ViewModels by reflection through their no-argument constructor, whatever its visibility.
 */
package app.order.pay;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NoArgViewModelFactory implements ViewModelProvider.Factory {
    public NoArgViewModelFactory() {
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        try {
            // getDeclaredConstructor also finds non-public constructors, and setAccessible below
            // lets a private one be invoked.
            Constructor declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            declaredConstructor.setAccessible(true);
            return (T) declaredConstructor.newInstance(new Object[0]);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder("new instance fail for ");
            message.append(cls.getName());
            // Reflective failures are printed, then rethrown unchecked with the class name and the
            // original exception as cause.
            throw new RuntimeException(message.toString(), e);
        }
    }
}
