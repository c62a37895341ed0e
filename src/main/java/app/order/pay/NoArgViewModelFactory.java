package app.order.pay;

import d.n.x;
import d.n.y;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NoArgViewModelFactory implements y.b {
    public NoArgViewModelFactory() {
    }

    @Override
    public <T extends x> T a(Class<T> cls) {
        try {
            Constructor declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            declaredConstructor.setAccessible(true);
            return (T) declaredConstructor.newInstance(new Object[0]);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            StringBuilder message = new StringBuilder("new instance fail for ");
            message.append(cls.getName());
            throw new RuntimeException(message.toString(), e);
        }
    }
}
