package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerH extends com.google.protobuf.MessageLiteOrBuilder {
}
