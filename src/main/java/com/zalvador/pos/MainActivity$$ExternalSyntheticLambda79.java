/*
 * Predicate over Correction objects: test casts its argument to Correction and returns what
 * MainActivity._lambda$prepareTransactionView$21 decides, so an argument of any other type fails
 * the cast. The and, negate and or methods hand off to the default implementations in
 * Predicate$_CC.
 */
package com.zalvador.pos;

import com.zalvador.pos.localdata.models.Correction;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final /* synthetic */ class MainActivity$$ExternalSyntheticLambda79 implements Predicate {
    @Override // java.util.function.Predicate
    public /* synthetic */ Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override // java.util.function.Predicate
    public /* synthetic */ Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override // java.util.function.Predicate
    public /* synthetic */ Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return MainActivity._lambda$prepareTransactionView$21((Correction) obj);
    }
}
