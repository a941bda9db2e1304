package app.billing2

import androidx.lifecycle.Observer

/**
 * Наблюдатель, передающий каждое полученное значение
 * в функцию обратного вызова.
 *
 * @param callback Функция, вызываемая для каждого полученного значения.
 */
public class FunctionObserver(val callback: Function1<Any?, Unit>) : Observer<Any?> {

    /**
     * Every value, null included, goes to the callback unchanged and unfiltered, so the callback
     * itself must handle null.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
