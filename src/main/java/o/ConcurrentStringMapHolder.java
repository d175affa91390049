package o;

import java.util.concurrent.ConcurrentMap;

public final class ConcurrentStringMapHolder extends MapHolder<ConcurrentMap<String, String>> {
}
