package cc.seltavik.com.chefchili.utils;

/**
 * Static Firestore helpers. Every load reports through its callback instead of returning a value,
 * and results arrive on Firestore's completion thread unless a step moves them to a worker.
 * The helpers live in {@link CommunityRepository}; this name reaches the same static methods.
 */
public abstract class FirestoreHelper extends CommunityRepository {
}
