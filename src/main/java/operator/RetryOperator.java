package operator;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: tries again up to three times, a second apart, then gives up with the last error.
 */
public class RetryOperator<T> implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(e -> ++retries > MAX_RETRIES
                ? Observable.error(e)
                : Observable.timer(1, TimeUnit.SECONDS));
    }
}
