package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerN extends com.google.protobuf.MessageLiteOrBuilder {
}
