package unnamed

/** A collector of a flow's values: kotlinx.coroutines' FlowCollector. */
typealias ValueCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
