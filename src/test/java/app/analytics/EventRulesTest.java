/*
 * Checks EventRules.applyRules. It fills both rule maps with recording rules and passes a scope
 * that returns every value unchanged. It then compares the order the rules ran in and the
 * parameters left on the event.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.a_2;
import com.google.android.gms.internal.measurement.b_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;

public class EventRulesTest {
    private final List<String> ran = new ArrayList<>();

    /** A rule that records its run, adds a parameter to the event and returns result. */
    private Invokable rule(String name, Value result) {
        return (scope, args) -> {
            ran.add(name);
            ((EventValue) args.get(0)).event.b.c.put(name, 1);
            return result;
        };
    }

    @Test
    public void rulesRunInIdOrderAndRollBackOnTwoMinusOneOrNonNumber() {
        EventRules rules = new EventRules();
        // Ids are inserted out of order, so the expected run order can only come from ordering by
        // id.
        rules.ruleMap.put(5, rule("keep0", new NumberValue(0.0)));
        rules.ruleMap.put(2, rule("back2", new NumberValue(2.0)));
        rules.ruleMap.put(4, rule("backMinus1", new NumberValue(-1.0)));
        rules.ruleMap.put(1, rule("keep1", new NumberValue(1.0)));
        rules.ruleMap.put(3, rule("backText", new StringValue("1")));
        rules.secondaryRules.put(1, rule("secondary", new NumberValue(2.0)));
        b_2 event = new b_2();
        event.b = new a_2();

        // The identity scope lets each rule's own result decide whether its change is kept.
        rules.applyRules(value -> value, event);

        // Primary rules run by ascending id, 1 to 5, and the secondary rule runs after all of
        // them.
        assertEquals(Arrays.asList("keep1", "back2", "backText", "backMinus1", "keep0", "secondary"), ran);
        // Results 2, -1 and the string "1" drop that rule's parameter, while 0 and 1 keep theirs.
        // The secondary rule keeps its parameter despite returning 2.
        assertEquals(new TreeSet<>(Arrays.asList("keep1", "keep0", "secondary")), new TreeSet<>(event.b.c.keySet()));
    }
}
