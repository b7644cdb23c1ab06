package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerU extends com.google.protobuf.MessageLiteOrBuilder {
}
