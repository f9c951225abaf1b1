/*
 * Runs two ordered groups of script rules over one event. TreeMap keys make each group run in
 * ascending Integer order. Each Invokable is called with an EventValue wrapping the event. For a
 * rule in ruleMap, its result can restore the event's b field to a clone taken just before that
 * rule ran.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.a_2;
import com.google.android.gms.internal.measurement.b_2;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import script.ExecutionScope;

public final class EventRules {
    public final TreeMap ruleMap = new TreeMap<>();
    public final TreeMap secondaryRules = new TreeMap<>();

    /**
     * Calls the rule with key as its only argument. Any result that is not a NumberValue becomes
     * -1; otherwise the number is converted through Conversions.toInt.
     */
    public static final int evaluateIndex(ExecutionScope scope, Invokable rule, Value key) {
        Value result = rule.call(scope, Collections.singletonList(key));
        if (!(result instanceof NumberValue)) {
            return -1;
        }
        return Conversions.toInt(result.toNumber());
    }

    public final void applyRules(ExecutionScope scope, b_2 event) {
        EventValue params = new EventValue(event);
        for (Integer id : (Set<Integer>) this.ruleMap.keySet()) {
            // A fresh clone is taken before each rule, so a restore undoes only that rule's
            // changes.
            a_2 copy = event.b.clone();
            int operationId = evaluateIndex(scope, (Invokable) this.ruleMap.get(id), params);
            // An integer result of 2, or a non-number result (-1), puts the snapshot back; any
            // other integer keeps what the rule did to b.
            if (operationId == 2 || operationId == -1) {
                event.b = copy;
            }
        }
        // Secondary rules run after every primary rule. Their results are ignored and no snapshot
        // is restored.
        for (Integer id : (Set<Integer>) this.secondaryRules.keySet()) {
            evaluateIndex(scope, (Invokable) this.secondaryRules.get(id), params);
        }
    }
}
