package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerM extends com.google.protobuf.MessageLiteOrBuilder {
}
